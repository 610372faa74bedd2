/*
 * Shows a playlist's videos in a vertical list and loads them page by page through an asynchronous
 * Retrofit request. onCreate takes the playlist id from the arguments. onCreateView builds the
 * list and attaches a scroll listener that calls load_more near the end of the list, plus a touch
 * listener that opens the player for the tapped row, and then starts the first load. loadVideos
 * sends the stored page token, adds each returned page to the items list the adapter reads, and
 * saves the next token. isLoading keeps a second request from starting while one is pending, and
 * load_more stops once no token is left.
 */
package com.syvitro.sports.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvitro.sports.Config;
import com.syvitro.sports.R;
import com.syvitro.sports.YouTubePlayActivity;
import com.syvitro.sports.adapters.PlayListVideoAdapter;
import com.syvitro.sports.models.playlistvideos.ItemsItem;
import com.syvitro.sports.models.playlistvideos.MPlaylistVideos;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;
import com.syvitro.sports.others.EndlessRecyclerViewScrollListener;
import com.syvitro.sports.others.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoListFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PLAYLIST_ID = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Built over the same items list, so rows appended in onResponse only appear after
     * notifyDataSetChanged.
     */
    PlayListVideoAdapter adapter;
    /**
     * Empty before the first request, so the first call asks for the first page. Each response
     * replaces it, and a null or empty value makes load_more do nothing.
     */
    private String NEXT_PAGE_TOKEN = "";
    /**
     * Used only when the fragment has no arguments. onCreate overwrites it whenever arguments
     * exist, with null if ARG_PLAYLIST_ID is absent.
     */
    String PLAYLIST_ID ="PLbMVogVj5nJQDqoiKtMDO1UK33uV-VEE3";
    /**
     * Shared by the adapter and the click listener, so a clicked position indexes the same entry
     * the adapter drew at that row.
     */
    List<ItemsItem> items = new ArrayList<>();


    private String mParam1;
    private String mParam2;
    /**
     * Kept as a field because onFailure takes its context for the error toast.
     */
    RecyclerView recyclerView;
    String searchQuery;
    public VideoListFragment() {
        // Required empty public constructor
    }



    /**
     * Only ARG_PLAYLIST_ID is written; ARG_PARAM2 is never set here.
     */
    public static VideoListFragment newInstance(String playlistId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYLIST_ID, playlistId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            PLAYLIST_ID = getArguments().getString(ARG_PLAYLIST_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_video_list, container, false);
        // A null id only brings up a warning; the list is still built, but the check further down
        // skips loading.
        if (PLAYLIST_ID == null){
            Toast.makeText(getContext(), "Invalid playlist", Toast.LENGTH_SHORT).show();
        }
        recyclerView=view.findViewById(R.id.playlistVideosRecyclerview);
        adapter=new PlayListVideoAdapter(items, getContext());
        recyclerView.setAdapter(adapter);

        // The layout animation is set and scheduled before any data arrives, so the first rows
        // animate in when they are laid out.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setLayoutAnimation(animationController);
        recyclerView.scheduleLayoutAnimation();

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Without this guard, a second scroll event during a pending request would send
                // the same token again and add that page twice.
                if (!isLoading) {
                    load_more();
                }
            }

            @Override
            public int getFooterViewType(int viewType) {
                return R.layout.add_items;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent videoIntent= new Intent(getContext(), YouTubePlayActivity.class);
                // The videoId extra comes from the clicked row's content details in items.
                videoIntent.putExtra("videoId", items.get(position).getContentDetails().getVideoId());
                startActivity(videoIntent);

            }

            @Override
            public void onLongClick(View view, int position) {
                // A long press only shows the row position, e.g. "CLicked 3" for the fourth row.
                Toast.makeText(getContext(), "CLicked "+position, Toast.LENGTH_SHORT).show();
            }
        }));


        // The first page is requested only here, and only for a non-null, non-empty id; load_more
        // never requests it because the token is still empty.
        if (PLAYLIST_ID != null && !PLAYLIST_ID.equals("")) {
            loadVideos();
        }

        return view;
    }

    private void setNextPageToken(String nextPageToken) {
        this.NEXT_PAGE_TOKEN = nextPageToken;
    }
    /**
     * Set true when a request starts and back to false when a response or a failure arrives.
     */
    boolean isLoading;


    /**
     * Marks a request as pending, then asks for up to 10 entries with both snippet and
     * contentDetails, using the current playlist id and page token.
     */
    private void loadVideos(){
        isLoading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MPlaylistVideos> call = apiInterface.getPlaylistVideos(Config.API_BASE_URL, "YOUR_YOUTUBE_API_KEY",
                Config.CHANNEL_ID, NEXT_PAGE_TOKEN, PLAYLIST_ID, "snippet,contentDetails", 10
        );
        // Only the path is logged so the API key in the query is not written to the log
        Log.e("Making Request", "Url: "+call.request().url().encodedPath());

        // Runs asynchronously; the callbacks below change items, the token and isLoading, so the
        // next page can only start after one of them has run.
        call.enqueue(new Callback<MPlaylistVideos>() {

            @Override
            public void onResponse(Call<MPlaylistVideos> call, Response<MPlaylistVideos> response) {
                // Cleared before the body is checked, so an empty or error response does not block
                // later loads.
                isLoading = false;
                if (response.body() != null) {
                    // On a response with no next token this stores null, and load_more then stops
                    // sending requests.
                    setNextPageToken(response.body().getNextPageToken());
                    // Each page is shown in reverse, after the pages already shown.
                    if (response.body().getItems() != null) {
                        Collections.reverse(response.body().getItems());
                        // With 10 entries per page, after two pages items holds 20 entries:
                        // positions 0–9 are the first page reversed, and 10–19 the second.
                        items.addAll(response.body().getItems());
                    }
                    adapter.notifyDataSetChanged();
                }

                // Returns before the logging loop when there is nothing to log.
                if (response.body() == null || response.body().getItems() == null) {
                    return;
                }

                for (int i=0; i <= response.body().getItems().size() -1; ++i){
                    Log.i("Title", "onResponse: " + response.body().getItems().get(i).getSnippet().getTitle());
                    Log.i("Description", "onResponse: " + response.body().getItems().get(i).getSnippet().getDescription());
                    Log.i("video_id", "onResponse :" + response.body().getItems().get(i).getContentDetails().getVideoId());
                    Log.i("video_thumb_url", "onResponse" + response.body().getItems().get(i).getSnippet().getThumbnails().getMedium().getUrl());

                }

            }

            @Override
            public void onFailure(Call<MPlaylistVideos> call, Throwable t) {
                // Cleared so that the next scroll to the end can try the same token again.
                isLoading = false;
                // The list's own context stays set should the fragment be gone by now.
                Toast.makeText(recyclerView.getContext(), "Failed to load :" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void load_more(){
        // An empty token means no page has arrived yet or the playlist has ended; a null one means
        // the last response had no next page.
        if (NEXT_PAGE_TOKEN == null || NEXT_PAGE_TOKEN.equals("")){
            //Do nothing
        }else {
            Toast.makeText(getContext(), "Loading more videos...", Toast.LENGTH_SHORT).show();
            loadVideos();
        }
    }



}
