/*
 * Shows a paged, scrollable list of posts fetched through GetRecentPost, with swipe-to-refresh,
 * loading on scroll, a related-posts child fragment and tap handling. A newInstance factory stores
 * the filters in the argument Bundle, onCreate copies them into fields, and onCreateView builds
 * the list and may start the first load. Each sendRequest task starts a GetRecentPost for
 * currentPageNo; its listener appends the answer to itemsList, which PostListAdapter displays from
 * the same list. The isActive, reloadOnResume, sendMoreReq and _hasLoadedOnce flags link the
 * lifecycle and scroll callbacks to requests, so a page is not asked for twice and an answer is
 * not applied while paused.
 */
package com.syvitro.sports.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvitro.sports.Config;
import com.syvitro.sports.DetailActivity;
import com.syvitro.sports.MainApplication;
import com.syvitro.sports.R;
import com.syvitro.sports.WebViewActivity;
import com.syvitro.sports.adapters.PostListAdapter;
import com.syvitro.sports.adapters.VerticalPostsAdapter;
import com.syvitro.sports.database.PostsDatabase;
import com.syvitro.sports.models.post.Post;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;
import com.syvitro.sports.network.GetRecentPost;
import com.syvitro.sports.others.EndlessRecyclerViewScrollListener;
import com.syvitro.sports.others.RecyclerTouchListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PostListFragment extends Fragment {


    /**
     * Bundle keys shared by both factories and onCreate; a key that was never put reads back as
     * null, false or 0.
     */
    private static final String ARG_CATEGORY = "param1";
    private static final String ARG_SEARCH = "param2";
    private static final String ARG_EXCLUDE = "param3";
    private static final String ARG_FORCE = "param4";
    private static final String ARG_COUNT = "param5";
    private static final String ARG_TYPE = "param6";

    public static final int NUMBER_OF_ADS = 2;

    @BindView(R.id.noPostsFound)
    public LinearLayout errorView;
    /**
     * Not bound by ButterKnife; onCreateView looks it up by id instead.
     */
    public LinearLayout loadingView;

    @BindView(R.id.featuredPostsFrame)
    public FrameLayout featuredPostsFrame;

    @BindView(R.id.featuredPostsLayoutTitle)
    public TextView featuredPostsLayoutTitle;

    private SwipeRefreshLayout swipeRefreshLayout;



    /**
     * Set to false when a scroll asks for more, and set back to true by either request callback,
     * so a pending page blocks further scroll requests.
     */
    private boolean sendMoreReq = true;

    private String category;
    private String exclude;

    private String searchQuery;

    /**
     * loadForceFully makes onCreateView load even after another list has set
     * MainApplication.isViewPagerLoaded; _hasLoadedOnce stops setUserVisibleHint from starting a
     * second first load.
     */
    private boolean loadForceFully;
    private boolean _hasLoadedOnce = false;

    /**
     * Page number, starting at 1, sent with each request; an answer while it is 1 replaces the
     * list instead of extending it.
     */
    private int currentPageNo = 1;

    private VerticalPostsAdapter verticalPostsAdapter;
    public PostListAdapter adapter;

    private List<Post> postList = new ArrayList<>();
    /**
     * Page count from the last successful answer; it stays 0 before that, which blocks scroll
     * loading.
     */
    private int totalPage;

    /**
     * True only between onResume and onPause; the request callbacks check it before touching
     * views.
     */
    private boolean isActive;
    // Set when an answer comes while paused: its page is asked for again on resume.
    private boolean reloadOnResume;
    private NativeBannerAd nativeBannerAd;

    private ItemAdapter footerAdapter;

    //List items and Google native ads
    private List<Object> itemsList = new ArrayList<>();
    /**
     * Ads that insertAdsInMenuItems places into itemsList; while it is empty nothing is inserted.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();

    //For Fb ADS
    private List<com.facebook.ads.NativeAd> fbAds = new ArrayList<>();

    private FastItemAdapter fastItemAdapter;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;


    private int id;
    private int type ;
    public static int height = 410;

    LinearLayoutManager layoutManager;

    private int maxPosts;
    private View rootView;
    private String title;
    /**
     * itemsList position for the next ad; it starts at 6, grows by 6 per inserted ad and is kept
     * between calls.
     */
    int index = 6;

    public PostListFragment() {
    }


    /**
     * This factory puts no ARG_COUNT, so maxPosts reads 0 and requests keep GetRecentPost's own
     * page size.
     */
    public static PostListFragment newInstance(String category, String search, String exclude, int type, boolean forceFully) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_EXCLUDE, exclude);
        args.putString(ARG_SEARCH, search);
        args.putBoolean(ARG_FORCE, forceFully);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * the fragment using the provided parameters.
     *
     * @param perPage    number of posts per page
     * @param category   category filter
     * @param search     search query
     * @param exclude    excluded posts
     * @param type       list type
     * @param forceFully load even if the view pager has already loaded
     *
     * @return A new instance of fragment PostListFragment.
     */
    public static PostListFragment newInstance(int perPage, String category, String search, String exclude, int type, boolean forceFully) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        // A perPage of 0 or less also leaves the request's page size unset, since sendRequest sets
        // it only when maxPosts > 0.
        args.putInt(ARG_COUNT, perPage);
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_EXCLUDE, exclude);
        args.putString(ARG_SEARCH, search);
        args.putBoolean(ARG_FORCE, forceFully);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null filters, no forced load and
        // maxPosts 0.
        if (getArguments() != null) {
            category = getArguments().getString(ARG_CATEGORY);
            exclude = getArguments().getString(ARG_EXCLUDE);
            searchQuery = getArguments().getString(ARG_SEARCH);
            loadForceFully = getArguments().getBoolean(ARG_FORCE);
            maxPosts = getArguments().getInt(ARG_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            // The retained instance keeps itemsList, page and flag fields across configuration
            // changes while the view is rebuilt.
            setRetainInstance(true);
            View rootView = inflater.inflate(R.layout.fragment_post_list, container, false);
            this.rootView = rootView;

            // Fills errorView, featuredPostsFrame and featuredPostsLayoutTitle; it must run before
            // loadRelatedPosts or a callback reads them.
            ButterKnife.bind(this, rootView);
            RecyclerView recyclerView = rootView.findViewById(R.id.postListRecyclerView);
            loadingView = rootView.findViewById(R.id.loadingView);

            swipeRefreshLayout = rootView.findViewById(R.id.listSwipeToRefresh);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh needs a network and a resumed fragment; it resets to page 1 so the
                    // answer clears the old rows, and it also rebuilds the related posts.
                    if(isNetworkAvailable()){
                    if (!isActive) {
                        //  activity is no longer visible
                        return;
                    }
                    currentPageNo = 1;
                    new sendRequest().execute();
                    loadRelatedPosts();

                    } else {
                        Toast.makeText(getContext(), "No network available", Toast.LENGTH_SHORT).show();
                        // Without a network no callback will stop the spinner, so it is stopped
                        // here.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            });
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                    getResources().getColor(R.color.md_green_500),
                    getResources().getColor(R.color.md_deep_purple_500),
                    getResources().getColor(R.color.md_deep_orange_500),
                    getResources().getColor(R.color.md_yellow_500));

        // The bottom-up layout animation set here is started by scheduleLayoutAnimation once the
        // adapter is attached.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(controller);


        // The adapter shows itemsList directly, so every change to that list is followed by a
        // notify call.
        adapter = new PostListAdapter(itemsList);
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // totalPage stays 0 until the first successful response, so no further page is
                // requested before then. The page number rises only with a request for it.
                if (currentPageNo < totalPage) {
                    if (sendMoreReq) { //Avoid sending duplicate requests
                        currentPageNo++;
                        Toast.makeText(getContext(), "Loading more posts...", Toast.LENGTH_SHORT).show();
                        new sendRequest().execute();
                    }
                    // Cleared whenever more pages remain, sent or not. For example, with totalPage
                    // 3 and page 1, the first call asks for page 2 and later scroll events do
                    // nothing until a callback sets the flag again.
                    sendMoreReq = false;
                }
            }

            @Override
            public int getFooterViewType(int position) {
                // The add_items layout id serves as the footer's view type.
                return R.layout.add_items;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Positions index itemsList directly; rows that are not a Post, such as inserted
                // ads, ignore taps.
                if (itemsList.get(position) instanceof Post) {
                    Post post = (Post) itemsList.get(position);
                    // Links containing this fixed host string open in DetailActivity with id,
                    // title and date, animating the row's featImg view as shared element
                    // "featImg"; any other link opens in WebViewActivity.
                    if (post.getLink().contains("newsportal.example")) {
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("ARG_POSTID", post.getId());
                        // The thumbnail is passed only when the featured image and its source URL
                        // are both non-null.
                        if(post.getBetterFeaturedImage()!=null&&post.getBetterFeaturedImage().getSourceUrl()!=null) {
                            intent.putExtra("ARG_IMAGE", post.getBetterFeaturedImage().getPostThumbnail());
                        }
                        intent.putExtra("ARG_TITLE", post.getTitle().getRendered());
                        intent.putExtra("ARG_DATESTRING", post.getDate());
                        ActivityOptionsCompat options = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(getActivity(),
                                        (view.findViewById(R.id.featImg)),
                                        "featImg");

                        startActivity(intent, options.toBundle());
                    } else {
                        openWebView(post.getLink(),post.getTitle().getRendered());
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // MainApplication.isViewPagerLoaded is process-wide: the first list to build its view
        // loads and sets it; later ones load here only when forced, otherwise when
        // setUserVisibleHint shows them.
        if (!MainApplication.isViewPagerLoaded) {
            MainApplication.isViewPagerLoaded = true;

            _hasLoadedOnce = true;
            new sendRequest().execute();
            loadRelatedPosts();
        } else { //Load anyway when requested forcefully

            if (loadForceFully) {
                _hasLoadedOnce = true;
                new sendRequest().execute();
                loadRelatedPosts();
            }
        }

        return rootView;
    }

    /**
     * Adds the id of each Post in items to MainApplication.post_id and skips all other entries.
     */
    private void getPostList(List<Object> items) {
        for (Object object: items) {
            if (object instanceof Post) {
                Post post = (Post) object;
                MainApplication.post_id.add(post.getId());
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false until the view is attached and shown, so a hint that arrives
        // earlier starts no load; after one load _hasLoadedOnce blocks more.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser && !_hasLoadedOnce) {

                new sendRequest().execute();
                loadRelatedPosts();
                _hasLoadedOnce = true;
            }
        }
    }

    //Fetch related posts...
    private void loadRelatedPosts() {
        // Each call puts a new RelatedPostsFragment, tagged "featuredPost", into
        // featuredPostsFrame in place of the current one, so every refresh rebuilds it.
        replaceFragment(R.id.featuredPostsFrame, RelatedPostsFragment.newInstance(5, "44", null), "featuredPost", null);
        featuredPostsFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the activity's fragment manager, so the fragment must be attached; BackStackName is
     * ignored, and commitAllowingStateLoss commits even after state was saved, when the change can
     * be lost on restore.
     */
    protected void replaceFragment(int id, Fragment fragment, String TAG, String BackStackName) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(id, fragment, TAG).disallowAddToBackStack().commitAllowingStateLoss();
    }



    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isActive gates the request callbacks, so nothing updates the UI while the fragment is
        // paused; an answer dropped meanwhile is asked for again here.
        isActive = true;
        if (reloadOnResume) {
            reloadOnResume = false;
            // Asks again for currentPageNo, the page whose answer arrived while paused.
            new sendRequest().execute();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so callbacks arriving from now on defer to onResume.
        isActive = false;
        super.onPause();
    }

    /**
     * doInBackground only configures and starts a GetRecentPost; results come through the
     * listener, and onPostExecute then calls loadNativeAd on the main thread. Filters and
     * currentPageNo are read when the task runs, so the page is raised before execute.
     */
    private class sendRequest extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            Log.e("Making Request", "Making Post List Request");
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            GetRecentPost getRecentPost = new GetRecentPost(apiInterface,getContext());
            getRecentPost.setPage(currentPageNo);
            getRecentPost.setCategory(category);
            getRecentPost.setSearch(searchQuery);
            getRecentPost.setExcluded(exclude);
            if (maxPosts > 0) {
                getRecentPost.setPerPage(maxPosts);
            }
            // id goes into the request as a decimal string.
            getRecentPost.setTempdata(id+"");
            getRecentPost
                    .setOnCompleteListner(new GetRecentPost.Listner() {
                        @Override
                        public void onSuccessful(List<Post> list, int totalCount, int totalPages) {

                            // The header is shown on every answer, even while paused; a search
                            // query replaces its text with the quoted query.
                            if(searchQuery==null){
                                featuredPostsLayoutTitle.setVisibility(View.VISIBLE);
                            }else{
                                featuredPostsLayoutTitle.setText("Search Results for  \""+searchQuery+"\"");
                                featuredPostsLayoutTitle.setVisibility(View.VISIBLE);
                            }

                            // Reset before the isActive check, so an answer that is put off still
                            // unblocks scroll loading.
                            sendMoreReq = true;

                            // The answer is dropped, and onResume asks for the same page again.
                            if (!isActive) {
                                //  activity is no longer visible
                                reloadOnResume = true;
                                return;
                            }

                            // Page 1 clears the rows first: a refresh answered with 10 posts
                            // leaves itemsList holding those 10 plus any ads.
                            if (currentPageNo == 1) {
                                itemsList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // onLoadMore compares currentPageNo with this value to decide whether
                            // more pages exist.
                            totalPage = totalPages;
                            postList.addAll(list);
                            itemsList.addAll(list);
                            adapter.notifyDataSetChanged();

                            // An empty page shows the error view, even when earlier pages are
                            // already listed; posts hide it.
                            if (list.size() <= 0) {
                                errorView.setVisibility(View.VISIBLE);
                            } else {
                                errorView.setVisibility(View.GONE);
                            }

                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            // Ads go in after the new posts, so their slots count from the rows
                            // already present.
                            insertAdsInMenuItems();

                            loadingView.setVisibility(View.GONE);


                        }

                        @Override
                        public void onError(String error) {
                            // Same reset and pause handling as a success; the error view appears
                            // while rows already listed stay.
                            sendMoreReq = true;

                            if (!isActive) {
                                //  activity is no longer visible
                                reloadOnResume = true;
                                return;
                            }
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            errorView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);

                        }
                    });

            getRecentPost.execute();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadNativeAd();

        }
    }

    /**
     * Inserts ad banners in results...
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }


        // Trace with index 6, two ads and 20 rows: the first ad goes to 6 and index becomes 12,
        // then the second goes to 13 (12 + 1) and index becomes 18. An ad whose slot is beyond the
        // list is skipped without moving index.
        if (itemsList.size() > 6) {
            for (int i = 0; i < mNativeAds.size(); i++) {
                if (itemsList.size() > index+i) {
                    NativeAd ad = mNativeAds.get(i);
                    itemsList.add(index+i, ad);
                    adapter.notifyItemChanged(index+i);
                    index+=6;
                }
            }
        }


    }

    /**
     * Launches web view with the provided url
     *
     * @param url   page to open
     * @param title title to show
     */
    public void openWebView(String url,String title) {
        // WebViewActivity receives the page under extra "URL" and its title under "title".
        Intent mainIntent = new Intent(getActivity(), WebViewActivity.class);
        mainIntent.putExtra("URL", url);
        mainIntent.putExtra("title", title);
        startActivity(mainIntent);
    }

    private void loadNativeAd() {
        if (Config.ENABLE_ADS){
        }
    }

    /**
     * Add posts to database.
     */
    public class addToDatabase extends AsyncTask<Post,Integer,Void> {

        @Override
        protected Void doInBackground(Post... linkedPost) {

            if (linkedPost.length > 0) {
                PostsDatabase.getAppDatabase(getActivity()).postsDao().insertAll(linkedPost);
                Log.e("PostsDao", "Added " + linkedPost.length + " posts");
            }
          return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetch posts from Database.
     */
    public class fetchFromDatabase extends AsyncTask<Void,Integer,List<Post>> {


        @Override
        protected List<Post> doInBackground(Void... voids) {

            PostsDatabase database = PostsDatabase.getAppDatabase(getActivity());
            Log.e("PostsDao", "Fetching posts");

            return database.postsDao().findPostsByTag(category);
        }

        @Override
        protected void onPostExecute(List<Post> linkedPosts) {
            super.onPostExecute(linkedPosts);
            for (Post post:
                    linkedPosts) {
            }
            Log.e("PostsDao", "Fetched posts " + linkedPosts.size());
        }
    }

}
