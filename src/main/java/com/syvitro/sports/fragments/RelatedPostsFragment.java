/*
 * Shows a horizontal strip of posts from one category, fetched when the view is created.
 * newInstance stores the count, category and exclusions in the arguments. onCreateView builds the
 * RecyclerView in code and hands those values to a GetRecentPost request for page 1. The listener
 * then appends each returned post to a FastItemAdapter. Keeping the values in the arguments lets
 * them survive recreation.
 */
package com.syvitro.sports.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.syvitro.sports.models.DummyItem;
import com.syvitro.sports.models.post.Post;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;
import com.syvitro.sports.network.GetRecentPost;

import java.util.List;

/**
 * A horizontal row of the first posts of a category, the featured posts above a post list.
 */
public class RelatedPostsFragment extends Fragment {
    private static final String ARG_COUNT = "count";
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_EXCLUDE = "exclude";

    /**
     * The framework recreates fragments through this empty constructor, so the values must go
     * through newInstance.
     */
    public RelatedPostsFragment() {
    }

    public static RelatedPostsFragment newInstance(int count, String category, String exclude) {
        RelatedPostsFragment fragment = new RelatedPostsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, count);
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_EXCLUDE, exclude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final FastItemAdapter<DummyItem> fastItemAdapter = new FastItemAdapter<>();
        recyclerView.setAdapter(fastItemAdapter);

        GetRecentPost getRecentPost = new GetRecentPost(ApiClient.getClient().create(ApiInterface.class), context);
        // Only page 1 is requested, with count posts per page, so count caps how many posts
        // appear.
        getRecentPost.setPage(1);
        getRecentPost.setPerPage(getArguments().getInt(ARG_COUNT));
        getRecentPost.setCategory(getArguments().getString(ARG_CATEGORY));
        // The exclude string is passed through exactly as given.
        getRecentPost.setExcluded(getArguments().getString(ARG_EXCLUDE));
        getRecentPost.setOnCompleteListner(new GetRecentPost.Listner() {
            // totalCount and totalPages go unused, since only a single page is shown.
            @Override
            public void onSuccessful(List<Post> posts, int totalCount, int totalPages) {
                // Posts are added one by one in response order.
                for (Post post : posts) {
                    fastItemAdapter.add(new DummyItem(post, context, 2));
                }
            }

            // On error the strip stays empty and no message is shown.
            @Override
            public void onError(String message) {
            }
        });
        // The listener is set before execute, so the result has a receiver once it arrives.
        getRecentPost.execute();
        // The RecyclerView is the fragment's whole view, so the container decides its size.
        return recyclerView;
    }
}
