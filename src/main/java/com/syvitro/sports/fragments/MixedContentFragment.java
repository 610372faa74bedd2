/*
 * Shows one vertical list of mixed entries in a single Object list that VerticalRecyclerAdapter
 * renders: a categories entry, settings sections, section items, Integer markers and native ads.
 * fetchSettings is the entry point. It runs when the fragment is built with loadforcefully set,
 * the first time the fragment becomes visible, and on a pull to refresh, which empties the list
 * first. A successful settings response fills the list and starts loadNativeAd. The listener
 * classes call loadNativeAd back with a growing count until NUMBER_OF_ADS attempts are done, and
 * insertAdsInMenuItems then splices the loaded ads into the list.
 */
package com.syvitro.sports.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syvitro.sports.Config;
import com.syvitro.sports.DetailActivity;
import com.syvitro.sports.MainApplication;
import com.syvitro.sports.R;
import com.syvitro.sports.adapters.HorizontalRecyclerAdapter;
import com.syvitro.sports.adapters.VerticalRecyclerAdapter;
import com.syvitro.sports.database.CategoryDatabase;
import com.syvitro.sports.models.category.Category;
import com.syvitro.sports.models.category.Sections;
import com.syvitro.sports.models.settings.PostsItem;
import com.syvitro.sports.models.settings.SectionsItem;
import com.syvitro.sports.models.settings.Setting;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;
import com.syvitro.sports.network.GetCategories;
import com.syvitro.sports.network.GetSectionItem;
import com.syvitro.sports.network.GetSettings;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * A simple {@link Fragment} subclass.
 */
public class MixedContentFragment extends Fragment {
    /**
     * Marker appended to sectionsItemList after a section request, whether it succeeded or failed.
     * The adapter receives it as an Integer entry among the other objects.
     */
    private static final Integer ADD_SECTIONS=6;
    private CarouselView carouselView;
    @BindView(R.id.swipeToRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    VerticalRecyclerAdapter adapter;
    /**
     * The ad listener classes in this package fill this list through direct field access, and
     * insertAdsInMenuItems reads it.
     */
    List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Rebuilt from the local database on each run of fetchSectionsFromDatabase.
     */
    List<Sections> sections = new ArrayList<>();
    /**
     * Backing list shared with VerticalRecyclerAdapter, so adds and clears here are what the list
     * shows, once the adapter is told through one of its notify calls.
     */
    List<Object> sectionsItemList = new ArrayList<>();
    // The number of native ads to load.
    public static final int NUMBER_OF_ADS = 1;

    /**
     * Number of sections read from the database in the last run of fetchSectionsFromDatabase.
     */
    private int total;
    /**
     * _hasLoadedOnce keeps visibility changes from starting a second automatic fetch.
     * loadforcefully is read from the arguments bundle.
     */
    private boolean _hasLoadedOnce,loadforcefully;

    /**
     * The flag is stored under the key "forceload", the same key onCreate reads, so it is still
     * there when the framework recreates the fragment.
     */
    public static MixedContentFragment newInstance(boolean loadfocefully) {
        MixedContentFragment fragment = new MixedContentFragment();
        Bundle args = new Bundle();
        args.putBoolean("forceload",loadfocefully);
        fragment.setArguments(args);
        return fragment;
    }
    public MixedContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example after a plain constructor call, loadforcefully stays
        // false and loading waits for setUserVisibleHint.
        if (getArguments()!=null)
            loadforcefully=getArguments().getBoolean("forceload");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mixed_content, container, false);
        ButterKnife.bind(this, view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        Log.e("Section Count",MainApplication.sections.size()+"");
        carouselView = view.findViewById(R.id.mainCarouselView);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_deep_purple_500), getResources().getColor(R.color.md_deep_orange_500), getResources().getColor(R.color.md_yellow_500));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter told before the request goes out, so the
                // fresh settings are appended to an empty list and removed rows never linger.
                sectionsItemList.clear();
                adapter.notifyDataSetChanged();
                fetchSettings();
            }
        });
        LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VerticalRecyclerAdapter(sectionsItemList, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.SetOnItemClickListener(new HorizontalRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                Toast.makeText(getActivity(),"click " + position,Toast.LENGTH_SHORT).show();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Setting the flag here keeps setUserVisibleHint from starting a second fetch for the same
        // view.
        if (loadforcefully) {
            _hasLoadedOnce=true;
            fetchSettings();
        }
        return view;
    }

    /**
     * Builds each carousel page on demand from item.getPosts().get(position), while the page count
     * comes from item.getPostCount(). That count must not exceed the size of the posts list, or a
     * page lookup throws.
     */
    private void buildCarouselView(SectionsItem item) {
        Toast.makeText(getActivity(),"Loading Carousel",Toast.LENGTH_SHORT).show();
        carouselView.setViewListener(new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                final PostsItem postsItem= item.getPosts().get(position);
                View customView = getLayoutInflater().inflate(R.layout.slider_item_layout, null);
                //set view attributes here
                ImageView imageView = customView.findViewById(R.id.sliderImageView);
                TextView title = customView.findViewById(R.id.sliderTitleView);
                TextView category = customView.findViewById(R.id.sliderCategoryTitle);
                // A post without an image shows a solid colour in its place, so the slide keeps
                // its layout.
                if (postsItem.getImg() != null) {
                    Glide.with(getActivity()).load(postsItem.getImg()).into(imageView);
                }
                else{
                    Glide.with(getActivity()).load(R.color.md_red_200).into(imageView);
                }
                // Titles may hold HTML. Jsoup parses them and text() keeps only the visible text,
                // so "A &amp; B" becomes "A & B".
                title.setText(Jsoup.parse(postsItem.getTitle()).text());
                // Without a section title, the category label is hidden rather than left empty.
                if (item.getTitle() != null)
                    category.setText(Jsoup.parse(item.getTitle()).text());
                else
                    category.setVisibility(View.GONE);
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(getActivity(), DetailActivity.class);
                        // The detail screen gets the post id and the raw title. The image extra is
                        // added only when the post has one.
                        in.putExtra("ARG_POSTID", postsItem.getId());
                        in.putExtra("ARG_TITLE", postsItem.getTitle());
                        if (postsItem.getImg() != null)
                            in.putExtra("ARG_IMAGE", postsItem.getImg());
                        getActivity().startActivity(in);
                    }
                });
                return customView;
            }
        });
        carouselView.setPageCount(item.getPostCount());
        carouselView.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the first page of categories with setHideEmpty(1), appends the whole result to
     * sectionsItemList and refreshes the adapter. An error leaves the list unchanged.
     */
    private void fetchCategories() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        GetCategories getCategories = new GetCategories(apiInterface, getContext());
        getCategories.setListner(new GetCategories.Listner() {
            @Override
            public void onSuccessful(List<Category> categories, int totalPages, int startIndex) {
                sectionsItemList.addAll(categories);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String error) {

            }
        });
        getCategories.setHideEmpty(1);
        getCategories.setPage(1);
        getCategories.execute();
    }

    /**
     * ids is a comma-separated list of section ids, and count is passed through as the item count.
     * The database path uses 10.
     */
    private void fetchData(String ids, int count) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        GetSectionItem getSectionItem = new GetSectionItem(apiInterface, getActivity());
        getSectionItem.setCount(count);
        getSectionItem.setId(ids);
        getSectionItem.setListner(new GetSectionItem.onComplete() {
            @Override
            public void onSuccess(List<SectionsItem> items) {
                // Both outcomes stop the refresh spinner and append one ADD_SECTIONS marker, so
                // the marker follows every section request.
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                sectionsItemList.addAll(items);
                sectionsItemList.add(ADD_SECTIONS);
                // The range starts at the first new item. With 4 entries before and 3 items, size
                // becomes 8, the start is 8 - 3 - 1 = 4, and the count 3 + 1 = 4 covers the items
                // and the marker.
                adapter.notifyItemRangeInserted(sectionsItemList.size() - items.size() - 1, items.size() + 1);
            }

            @Override
            public void onError(String error) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                sectionsItemList.add(ADD_SECTIONS);
                // Only the marker was added, and it sits at the last index.
                adapter.notifyItemInserted(sectionsItemList.size() - 1);
            }
        });
        getSectionItem.execute();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() is false until the view is attached and shown, so a hint that arrives
        // earlier does nothing and leaves _hasLoadedOnce unset; a later visible hint then loads.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isVisibleToUser) {
                if (!_hasLoadedOnce) {
                    fetchSettings();
                    _hasLoadedOnce=true;
                }
            }
        }
    }
    private void fetchSettings(){


        // The spinner shows for the first load as well as for a pull to refresh, because every
        // load goes through here.
        swipeRefreshLayout.setRefreshing(true);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        GetSettings getSettings = new GetSettings(apiInterface, getContext());
        getSettings.setListner(new GetSettings.onComplete() {
            @Override
            public void onSuccess(Setting setting) {
                // After a successful load the spinner stops and pull to refresh is switched off.
                // After an error it stays enabled, so the user can try again.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(false);
                }
                // The categories entry goes first, then every section, so on an emptied list the
                // sections start at index 1.
                sectionsItemList.add(setting.getCategories());
                sectionsItemList.addAll(setting.getSections());
                adapter.notifyDataSetChanged();
                // Ads are requested only after the list is filled, because insertAdsInMenuItems
                // spaces them by the list's size.
                loadNativeAd(0);
            }

            @Override
            public void onError(String error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getSettings.execute();
    }
    /**
     * Inserts the loaded NativeAds into the section list at evenly spaced positions.
     */
    private void insertAdsInMenuItems() {
        // No ads means nothing to insert, and returning here also keeps the division below from
        // dividing by zero.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Spacing between ads: 9 entries and 2 ads give an offset of 9 / 2 + 1 = 5, placing the
        // ads at index 2 and then 7 (the list has 10 entries by then).
        int offset = (sectionsItemList.size() / mNativeAds.size()) + 1;
        int index = 2;
        for (NativeAd ad : mNativeAds) {
            // An index past the current end is skipped rather than appended, so a list of two or
            // fewer entries gets no ad.
            if (sectionsItemList.size() > index) {
                sectionsItemList.add(index, ad);
            }
            index = index + offset;
        }
    }

    /**
     * Inserts the loaded native ads once the requested number of ads has been reached.
     */
    final void loadNativeAd(final int adLoadCount) {

        // Every listener calls back with adLoadCount + 1, whether its ad loaded or failed, so this
        // count reaches NUMBER_OF_ADS after that many attempts. With NUMBER_OF_ADS at 1, the first
        // answer ends the chain.
        if (adLoadCount >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();
            return;
        }

        // With ads disabled no request is made and insertAdsInMenuItems is never reached, so the
        // list holds no ads.
        if (Config.ENABLE_ADS) {
            // One request accepts either ad format. All three listeners carry the same count, and
            // whichever one answers advances the chain.
            AdLoader adLoader = new AdLoader.Builder(getActivity(), Config.NATIVE_AD_UNIT_ID)
                    .forAppInstallAd(new NativeAppInstallAdListener(this, adLoadCount))
                    .forContentAd(new NativeContentAdListener(this, adLoadCount))
                    .withAdListener(new NativeAdFailedListener(this, adLoadCount))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Reads the checked sections from the local database off the main thread. onPostExecute then,
     * on the main thread, joins their ids and hands them to fetchData.
     */
    class fetchSectionsFromDatabase extends AsyncTask<Void, Void, List<Sections>> {

        @Override
        protected List<Sections> doInBackground(Void... voids) {
            return CategoryDatabase.getAppDatabase(getActivity()).categoryDao().getAllCheckedSections();
        }

        @Override
        protected void onPostExecute(List<Sections> list) {
            super.onPostExecute(list);
            sections.clear();
            sections.addAll(list);
            // With no sections, the spinner stops here and a single ADD_SECTIONS marker is added
            // in place of a request.
            if (sections.size() > 0)
                Toast.makeText(getActivity(), "Loading " + sections.size() + " sections", Toast.LENGTH_SHORT).show();
            else if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            total = sections.size();
            StringBuilder stringBuilder = new StringBuilder();
            if (sections.size() > 0) {
                for (int i = 0; i < sections.size(); i++) {
                    stringBuilder.append(sections.get(i).getId());
                    stringBuilder.append(",");

                }
            }
            else{
                sectionsItemList.add(ADD_SECTIONS);
                adapter.notifyDataSetChanged();
            }

            Log.e("StringCategory", stringBuilder.toString());
            // The ids are joined with a trailing comma that the substring drops: ids 3 and 7 build
            // "3,7," and fetchData receives "3,7". An empty builder means there were no sections,
            // and a toast replaces the request.
            if (stringBuilder.length() > 1)
                fetchData(stringBuilder.substring(0, stringBuilder.length() - 1), 10);
            else
                Toast.makeText(getActivity(), "No category selected", Toast.LENGTH_SHORT).show();
        }
    }
}
