package com.syvitro.sports.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvitro.sports.ImageViewerActivity;
import com.syvitro.sports.R;
import com.syvitro.sports.models.GridItem;
import com.syvitro.sports.models.media.Media;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;
import com.syvitro.sports.network.GetMedia;
import com.syvitro.sports.others.GridSpacingItemDecoration;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MediaGridFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MediaGridFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_LOAD_FORCEFULLY = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.mediaGrid)
    RecyclerView recyclerView;
    @BindView(R.id.noPostsFound)
    public LinearLayout noPostsLayout;
    @BindView(R.id.loadingView)
    public LinearLayout loadingView;
    @BindView(R.id.mediaSwipeToRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    private String mParam1;
    private String mParam2;
    private FastItemAdapter<GridItem> fastItemAdapter;
    private ItemAdapter footerAdapter;
    private GetMedia getMedia;
    /**
     * Holds source URLs in the same order the grid items are added, so a clicked position indexes
     * the matching URL. Page 1 replaces it, later pages are appended.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Page numbers start at 1. A pull-to-refresh sets this back to 1 before requesting.
     */
    private int currentPageNo = 1;
    private int totalPageCount;
    private int totalMediaCount;
    private boolean loadForcefully;
    boolean _hasLoadedOnce;


    /**
     * The framework re-instantiates fragments through this no-argument constructor, so any startup
     * state has to come from the arguments set by newInstance.
     */
    public MediaGridFragment() {
        // Required empty public constructor
    }


    /**
     * Factory that stores loadForcefully in the arguments bundle under ARG_LOAD_FORCEFULLY. The
     * framework recreates the fragment through the empty constructor, so the flag is read back from
     * the arguments rather than kept in a field.
     */
    public static MediaGridFragment newInstance(boolean loadForcefully) {
        MediaGridFragment fragment = new MediaGridFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOAD_FORCEFULLY, loadForcefully);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            loadForcefully = getArguments().getBoolean(ARG_LOAD_FORCEFULLY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_media_grid, container, false);
        ButterKnife.bind(this, v);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPageNo = 1;
                new sendRequest().execute();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_deep_purple_500), getResources().getColor(R.color.md_deep_orange_500), getResources().getColor(R.color.md_yellow_500));
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        footerAdapter = ItemAdapter.items();
        fastItemAdapter = new FastItemAdapter<>();
        fastItemAdapter.withSelectable(true);
        //we use the FooterAdapter to add the ProgressItem
        fastItemAdapter.addAdapter(1, footerAdapter);
        fastItemAdapter.withOnClickListener(new OnClickListener<GridItem>() {
            @Override
            public boolean onClick(View v, IAdapter<GridItem> adapter, GridItem item, int position) {
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                // The viewer gets "size", the clicked "index" and one "image_N" extra per URL,
                // with N from 0 to size-1. For example, 3 images give image_0, image_1 and
                // image_2.
                intent.putExtra("size", images.size());
                intent.putExtra("index", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (int i = 0; i < images.size(); i++) {
                    intent.putExtra("image_" + i, "" + images.get(i));
                }
                startActivity(intent);
                return true;
            }
        });
        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int page) {
                // resetPageCount() calls this with page 0 as page 1 replaces the grid, and a scroll of
                // the old grid during a refresh must not load its next page: nothing to load.
                if (page == 0 || swipeRefreshLayout.isRefreshing()) return;
                // The footer is cleared first so it never holds more than one ProgressItem.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));
                // totalPageCount comes from the last successful response. Past that count, the
                // spinner is removed, no request is sent and the page number stays.
                if (currentPageNo < totalPageCount) {
                    currentPageNo++;
                    new sendRequest().execute();
                } else {
                    footerAdapter.clear();
                }
            }
        };
        //set the endless scroll listener to the recyclerView
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        int spanCount = 3; // 3 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_magin);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(spanCount, spacing, true);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        recyclerView.setAdapter(fastItemAdapter);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getMedia = new GetMedia(apiInterface, getActivity());
        getMedia.setListner(new GetMedia.Listner() {
            @Override
            public void onSuccessful(List<Media> medias, int totalCount, int totalPages) {
                totalPageCount = totalPages;
                totalMediaCount = totalCount;
                // Page 1 (a refresh) replaces the grid.
                if (currentPageNo == 1) {
                    fastItemAdapter.clear();
                    images.clear();
                    // The scroll listener still counts the old grid; it counts afresh from here.
                    endlessRecyclerOnScrollListener.resetPageCount();
                }
                for (Media media : medias) {
                    fastItemAdapter.add(new GridItem(media, getActivity()));
                    // Appended in step with the adapter so a click position maps to the same URL.
                    images.add(media.getSourceUrl());
                }
                // The page is in, so the footer's spinner and an earlier error go.
                footerAdapter.clear();
                loadingView.setVisibility(View.GONE);
                noPostsLayout.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(String error) {
                Toast.makeText(getActivity(), "Some error occured", Toast.LENGTH_SHORT).show();
                noPostsLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                // Neither spinner waits on a failed request.
                footerAdapter.clear();
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        // With loadForcefully set, the first page loads as soon as the view is built. Otherwise
        // setUserVisibleHint starts the load.
        if (loadForcefully)
            new sendRequest().execute();

        return v;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser) {
                // _hasLoadedOnce limits this path to a single request for the fragment's lifetime.
                if (!_hasLoadedOnce) {
                    Toast.makeText(getContext(),"Loading",Toast.LENGTH_SHORT).show();
                    new sendRequest().execute();
                    _hasLoadedOnce = true;
                }
            }
        }
    }

    /**
     * Sets the page and runs GetMedia from a background task. Results come back through the
     * listener set in onCreateView.
     */
    private class sendRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The page is read when the task runs, so currentPageNo has to be updated before
            // execute is called.
            getMedia.setPage(currentPageNo);
            getMedia.execute();
            return null;
        }
    }
}
