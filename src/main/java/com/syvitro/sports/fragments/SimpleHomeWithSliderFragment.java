/*
 * Shows a paged list of posts with one featured post in a carousel above it, mixed with native ads
 * and topped by a banner ad. onCreateView wires the list, the click routing and a GetRecentPost
 * listener, and may then send the first page request through the sendRequest task. Each response
 * is split between sliderPosts and postList and appended to itemsList, the list the adapter
 * renders. Scrolling near the end asks for the next page until totalPage is reached. The isActive
 * flag, set in onResume and cleared in onPause, gates the response handling, and reloadOnResume
 * asks again for the current page when an answer came while paused.
 */
package com.syvitro.sports.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syvitro.sports.Config;
import com.syvitro.sports.DateUtil;
import com.syvitro.sports.DetailActivity;
import com.syvitro.sports.MainApplication;
import com.syvitro.sports.R;
import com.syvitro.sports.WebViewActivity;
import com.syvitro.sports.adapters.PostListAdapter;
import com.syvitro.sports.models.post.Post;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;
import com.syvitro.sports.network.GetRecentPost;
import com.syvitro.sports.others.EndlessRecyclerViewScrollListener;
import com.syvitro.sports.others.EndlessScrollListener;
import com.syvitro.sports.others.RecyclerTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

public class SimpleHomeWithSliderFragment extends Fragment {

    /**
     * Bundle keys for the factory arguments, read back in onCreate.
     */
    private static final String ARG_CATEGORY = "arg_category";
    private static final String ARG_SEARCH = "arg_search";
    private static final String ARG_EXCLUDED = "arg_exclude";
    private static final String ARG_FORCELOAD = "arg_force";
    @BindView(R.id.carouselView)
    CarouselView carouselView;
    /**
     * True once this instance has sent its first page request, so setUserVisibleHint does not send
     * another.
     */
    boolean _hasLoadedOnce;
    LinearLayoutManager layoutManager;
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    GetRecentPost getRecentPost;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout loadingMoreView;
    AdLoader adLoader;
    private String category;
    private String searchQuery;
    /**
     * Tag filter from the arguments; it is 0 when the arguments lack a tag, since Bundle.getInt
     * falls back to 0 for a missing key, and it stays null when there are no arguments at all.
     */
    private Integer tags ;
    private String exclude;
    private boolean forceLoad;
    /**
     * Rows shown by the adapter, holding both Post and UnifiedNativeAd objects; adapter positions
     * are indexes into this list, so every insert must be followed by the matching notify call.
     */
    private List<Object> itemsList = new ArrayList<>();
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Holds only the posts of the latest response; it is cleared on each success and used to work
     * out the range just appended.
     */
    private List<Post> postList = new ArrayList<>();
    /**
     * Posts shown in the carousel; filled only from the first response with more than one post.
     */
    private List<Post> sliderPosts = new ArrayList<>();
    private PostListAdapter adapter;
    /**
     * currentPageNo is the last page asked for, starting at 1; totalPage comes from the latest
     * successful response and bounds load-more.
     */
    private int currentPageNo = 1, totalPage;
    private boolean isActive;
    // Set when an answer comes while paused: its page is asked for again on resume.
    private boolean reloadOnResume;
    /**
     * Index in itemsList where the next native ad goes; it starts at 1, right after the first row,
     * and moves by 6 after each insert.
     */
    private int nextAdPosition = 1;
    private LinearLayout loadingView;
    private static final String ARGS_TAGS = "tags";

    public SimpleHomeWithSliderFragment() {
    }

    /**
     * Builds an instance with no tag filter; the strings are stored as given, nulls included.
     */
    public static SimpleHomeWithSliderFragment newInstance(String category, String search, String excludedCats, boolean forceLoad) {
        SimpleHomeWithSliderFragment fragment = new SimpleHomeWithSliderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_EXCLUDED, excludedCats);
        args.putString(ARG_SEARCH, search);
        args.putBoolean(ARG_FORCELOAD, forceLoad);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the other factory plus a tag filter; tags must not be null, because putInt unboxes
     * it.
     */
    public static SimpleHomeWithSliderFragment newInstance(String category, String search, String excludedCats,Integer tags, boolean forceLoad) {
        SimpleHomeWithSliderFragment fragment = new SimpleHomeWithSliderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_EXCLUDED, excludedCats);
        args.putString(ARG_SEARCH, search);
        args.putBoolean(ARG_FORCELOAD, forceLoad);
        args.putInt(ARGS_TAGS, tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(ARG_CATEGORY);
            searchQuery = getArguments().getString(ARG_SEARCH);
            tags = getArguments().getInt(ARGS_TAGS);
            exclude = getArguments().getString(ARG_EXCLUDED);
            forceLoad = getArguments().getBoolean(ARG_FORCELOAD);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_simple_home_with_slider, container, false);
        ButterKnife.bind(this,rootView);
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);
        layoutManager = new LinearLayoutManager(getContext());
        loadingView = rootView.findViewById(R.id.loadingView);
        loadingMoreView = rootView.findViewById(R.id.loadingMoreView);
        RecyclerView recyclerView = rootView.findViewById(R.id.simpleHomeRecyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(animationController);

        // The adapter gets itemsList itself, so later changes to the list reach the screen through
        // the notify calls.
        adapter = new PostListAdapter(itemsList);
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();

        // Asks for native ads right away; an ad is only inserted once itemsList is longer than
        // nextAdPosition, so ads that arrive before the first page are not placed.
        loadNativeAd();

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The counter moves on every load-more callback, and a request is sent only while
                // it is within totalPage. Example: with totalPage 3 and currentPageNo 2, page 3 is
                // asked for; the next callback makes it 4 and sends nothing. Before the first
                // response totalPage is 0, so nothing is sent.
                currentPageNo += 1;
                if (currentPageNo <= totalPage) {
                    loadingMoreView.setVisibility(View.VISIBLE);
                    new sendRequest().execute(currentPageNo);
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Native ad rows are skipped; only Post rows react to a tap.
                if (itemsList.get(position) instanceof Post) {
                    final Post post = (Post) itemsList.get(position);
                    // Links containing this host open in DetailActivity with the post's id,
                    // thumbnail, title and date; any other link opens in WebViewActivity.
                    if (post.getLink().contains("sportsnews.example")) {
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("ARG_POSTID", post.getId());
                        if (post.getBetterFeaturedImage() != null) {
                            intent.putExtra("ARG_IMAGE", post.getBetterFeaturedImage()
                                    .getPostThumbnail());
                        }
                        intent.putExtra("ARG_TITLE", post.getTitle().getRendered());
                        intent.putExtra("ARG_DATESTRING", post.getDate());

                        // The tapped row's featImg view is shared with the next screen under the
                        // transition name featImg.
                        ActivityOptionsCompat options =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                        view.findViewById(R.id.featImg),
                                        "featImg");
                        startActivity(intent, options.toBundle());
                    } else {
                        openWebView(post.getLink(), post.getTitle().getRendered());
                    }
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // One GetRecentPost is created per view and reused by every sendRequest, so each request
        // overwrites its page and filter settings.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getRecentPost = new GetRecentPost(apiInterface, getContext());
        getRecentPost.setOnCompleteListner(new GetRecentPost.Listner() {
            @Override
            public void onSuccessful(List<Post> posts, int totalCount, int totalPages) {
                // Responses that arrive while the fragment is not resumed are dropped without
                // touching any view, and asked for again on resume.
                reloadOnResume = !isActive;
                if (isActive) {
                    loadingMoreView.setVisibility(View.GONE);
                    totalPage = totalPages;
                    postList.clear();
                    // With more than one post, the first post goes to the carousel only while
                    // sliderPosts is empty, and the rest go to the list. Example: a first page of
                    // 10 gives 1 carousel post and 9 list rows; a later page of 10 adds all 10
                    // rows. A single post always goes to the list.
                    if (posts.size()>1) {
                        for (int i=0; i<posts.size(); i++) {
                            if (sliderPosts.size()<1) {
                                sliderPosts.add(posts.get(i));
                            } else {
                                postList.add(posts.get(i));
                            }
                        }
                    } else {
                        postList.addAll(posts);
                    }
                    itemsList.addAll(postList);
                    // The range starts at the old size of itemsList. Example: 10 rows before and 9
                    // new posts give a new size of 19, so the range starts at 10 with a count of
                    // 9.
                    adapter.notifyItemRangeInserted(itemsList.size() - postList.size(), postList.size());
                    // Runs after every successful page once a carousel post exists, setting its
                    // listener and page count again.
                    if (sliderPosts.size()>0) {
                        setCarouselView();
                    }

                    loadingView.setVisibility(View.GONE);

                    // Asks for another batch of native ads after each page, so the rows just
                    // appended can receive them.
                    loadNativeAd();
                }

            }

            @Override
            public void onError(String message) {
                // On error the list stays as it is; only both loading indicators are hidden.
                reloadOnResume = !isActive;
                if (isActive) {

                    loadingMoreView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);

                }
            }
        });

        // isSimpleHomeWithSliderLoaded is shared through MainApplication, so only the first
        // instance to get here loads on its own. Later instances load here only with forceLoad;
        // otherwise they wait for setUserVisibleHint.
        if (!MainApplication.isSimpleHomeWithSliderLoaded) {
            MainApplication.isSimpleHomeWithSliderLoaded = true;
            _hasLoadedOnce = true;
            Toast.makeText(getContext(), "Loading" ,Toast.LENGTH_SHORT).show();
            new sendRequest().execute(currentPageNo);
        }else if (forceLoad) {
            _hasLoadedOnce = true;
            new sendRequest().execute(currentPageNo);
        }

        // The banner is made visible only once an ad loads; a failed load changes nothing.
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
        return rootView;
    }


    /**
     * Hands a page number to the shared GetRecentPost on a background thread; results come back
     * through the listener set in onCreateView, not through this task.
     */
    private class sendRequest extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... numbers) {

            Log.e("Site URL", ApiClient.BASE_URL);

            getRecentPost.setPage(numbers[0]);
            getRecentPost.setTag(tags);
            getRecentPost.setCategory(category);
            getRecentPost.setSearch(searchQuery);
            getRecentPost.setExcluded(exclude);
            getRecentPost.execute();

            return null;
        }

    }

    /**
     * Shows the carousel with a single page, so only sliderPosts index 0 is displayed.
     */
    private void setCarouselView() {
        carouselView.setVisibility(View.VISIBLE);
        carouselView.setViewListener(viewListener);
        carouselView.setPageCount(1);

    }
    /**
     * Builds each carousel page from the entry of sliderPosts at the same index.
     */
    ViewListener viewListener = new ViewListener() {
        @Override
        public View setViewForPosition(final int position) {
            View customView = getLayoutInflater().inflate(R.layout.slider_item_layout, null);
            ImageView fullImageView = customView.findViewById(R.id.sliderImageView);
            TextView sliderTitleView = customView.findViewById(R.id.sliderTitleView);
            TextView sliderCategoryTitle = customView.findViewById(R.id.sliderCategoryTitle);

            // Without a featured image, a color resource is loaded in place of the thumbnail.
            if (sliderPosts.get(position).getBetterFeaturedImage()!=null) {
                Glide.with(getActivity()).load(sliderPosts.get(position).getBetterFeaturedImage().getPostThumbnail())
                        .into(fullImageView);
            } else {
                Glide.with(getActivity()).load(R.color.md_red_200)
                        .into(fullImageView);
            }

            // The rendered title may contain HTML; Jsoup keeps only its text.
            sliderTitleView.setText(Jsoup.parse(sliderPosts.get(position).getTitle().getRendered()).text());

            sliderCategoryTitle.setText(DateUtil.finalDateString(sliderPosts.get(position).getDate()));

            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same routing as a list tap: matching links open DetailActivity with the
                    // carousel image as the shared element, and others open WebViewActivity.
                    if (sliderPosts.get(position).getLink().contains("sportsnews.example")) {
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        intent.putExtra("ARG_POSTID", sliderPosts.get(position).getId());
                        if (sliderPosts.get(position).getBetterFeaturedImage() != null) {
                            intent.putExtra("ARG_IMAGE", sliderPosts.get(position).getBetterFeaturedImage()
                                    .getPostThumbnail());
                        }
                        intent.putExtra("ARG_TITLE", sliderPosts.get(position).getTitle().getRendered());
                        intent.putExtra("ARG_DATESTRING", sliderPosts.get(position).getDate());
                        ActivityOptionsCompat options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(getActivity(), customView.findViewById(R.id.sliderImageView), "featImg");
                        startActivity(intent, options.toBundle());
                    } else {
                        openWebView(sliderPosts.get(position).getLink(),sliderPosts.get(position).getTitle().getRendered());
                    }

                }
            });

            return customView;
        }
    };
    /**
     * Adds the id of each Post in objects to MainApplication.post_id, skipping ads and other
     * types.
     */
    private void getPostList(List<Object> objects) {
        for (Object obj : objects) {
            if (obj instanceof  Post) {
                Post tmpPost = (Post) obj;
                MainApplication.post_id.add(tmpPost.getId());
            }
        }
    }

    /**
     * Opens url in WebViewActivity, passing title under the title key.
     */
    public void openWebView(String url, String title) {

        Intent i = new Intent(getActivity(),WebViewActivity.class);
        i.putExtra("URL",url );
        i.putExtra("title",title );
        startActivity(i);


    }

    /**
     * Replaces whatever child fragment sits in frameId without a back stack entry;
     * commitAllowingStateLoss lets this run even after state has been saved.
     */
    protected void replaceFragment(int frameId, Fragment fragment, String tag, String stackName) {
        getChildFragmentManager().beginTransaction().replace(frameId, fragment, tag).disallowAddToBackStack().commitAllowingStateLoss();
    }

    /**
     * Sends the first page request when the fragment becomes visible to the user, but only if its
     * view is shown and nothing has been asked for yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isVisible()) {
            if (isVisibleToUser && !_hasLoadedOnce) {
                Toast.makeText(getContext(),
                        "Loading",
                        Toast.LENGTH_SHORT).show();

                new sendRequest().execute(currentPageNo);

                _hasLoadedOnce = true;
            }

        }
    }

    /**
     * Marks the fragment active and asks again for the current page if a response was dropped
     * while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        if (reloadOnResume) {
            reloadOnResume = false;
            new sendRequest().execute(currentPageNo);
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so responses that arrive from here on are dropped.
        isActive = false;
        super.onPause();
    }

    /**
     * When ads are enabled, asks for up to 5 native ads, and each one is handed to
     * onNativeAdLoaded.
     */
    private void loadNativeAd() {
        if (Config.ENABLE_ADS) {
            adLoader = new AdLoader.Builder(getContext(), Config.NATIVE_AD_UNIT_ID)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            onNativeAdLoaded(unifiedNativeAd);
                        }
                    }).build();
            adLoader.loadAds(new AdRequest.Builder().build(), 5);
        }
    }

    /**
     * Inserts an ad only while the loader still reports loading and itemsList is longer than
     * nextAdPosition. Example: with 10 rows the first ad goes to index 1, making 11 rows, and the
     * next one goes to index 7.
     */
    private void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e("MakingRequest", "Loaded ad");
        if (adLoader.isLoading()) {
            if (itemsList.size() > nextAdPosition) {
                itemsList.add(nextAdPosition, unifiedNativeAd);
                adapter.notifyItemInserted(nextAdPosition);
                nextAdPosition += 6;
            }

            Log.e("MakingRequest","Loading more");
        } else {
            Log.e("MakingRequest","All loaded");

        }
    }
}
