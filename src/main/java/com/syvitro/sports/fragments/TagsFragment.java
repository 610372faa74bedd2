/*
 * Shows tags in a vertical list, fetched page by page through ApiInterface.getTags. onCreateView
 * sets up the list and sends the request for page 1. Each successful response reads the page and
 * item totals from its headers, hides the loading view and passes the tags to TagsAdapter.
 * Scrolling near the end asks for the next page while currentPage is below totalPage and a
 * response has come since the last load-more attempt.
 */
package com.syvitro.sports.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitro.sports.R;
import com.syvitro.sports.adapters.TagsAdapter;
import com.syvitro.sports.models.tag.Tag;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;
import com.syvitro.sports.others.EndlessScrollListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsFragment extends Fragment {
    /**
     * Set on each response, failed ones included, and cleared after a load-more attempt, so
     * scrolling sends at most one page request per response.
     */
    boolean sendMoreReq;
    /**
     * currentPage is the last page asked for, starting at 1; totalPage and totalTags come from the
     * x-wp-totalpages and x-wp-total headers of the latest success, and totalPage stays 0 until
     * then, so nothing more is loaded before the first page arrives.
     */
    int currentPage = 1, totalPage, totalTags;
    TagsAdapter adapter;
    LinearLayout loadingLayout;
    RecyclerView recyclerView;
    ApiInterface apiInterface;

    public static TagsFragment newInstance() {
        return new TagsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tags, container, false);

        loadingLayout = rootView.findViewById(R.id.loadingView);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        recyclerView = rootView.findViewById(R.id.tagsRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TagsAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Example: with totalPage 3, page 2 is asked for while currentPage is 1 and page 3
                // while it is 2, and nothing once it reaches 3.
                if (currentPage < totalPage) {
                    if (sendMoreReq) {
                        currentPage+=1;
                        Toast.makeText(getContext(),"Loading more tags...",Toast.LENGTH_SHORT).show();
                        fetchData();
                    }
                    sendMoreReq = false;
                }
            }
        });
        fetchData();
        return rootView;
    }

    private void fetchData() {
        // Always asks for currentPage, so it must be set before the call.
        final Call<List<Tag>> tagsrequest = apiInterface.getTags(currentPage,null,null,1);
        Log.e("MakingRequest","Url: "+tagsrequest.request().url());

        tagsrequest.enqueue(new Callback<List<Tag>>() {
            @Override
            public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                // A non-success response leaves the loading view shown.
                sendMoreReq = true;
                if (response.isSuccessful()) {
                    loadingLayout.setVisibility(View.GONE);

                    // Both headers must be present and numeric; otherwise Integer.parseInt throws
                    // NumberFormatException.
                    totalPage = Integer.parseInt(response.headers().get("x-wp-totalpages"));
                    totalTags = Integer.parseInt(response.headers().get("x-wp-total"));

                    adapter.addTagsList(response.body());

                }
            }

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable t) {
                sendMoreReq = true;
                // A failure keeps the loading view shown and reports the error text in a toast.
                Toast.makeText(getContext(),"Failed to load :"+t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

}
