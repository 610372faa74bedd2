/*
 * Shows categories in a two-column grid. When online it loads them page by page from the API
 * through GetCategories, and endless scrolling appends later pages; when offline it loads them
 * from the local Room database. The first load starts the first time the fragment becomes visible
 * in its pager. Each API page is filtered by its hide flag, shown, and saved to the database.
 * Results that arrive while the fragment is paused are dropped and their page is asked for again
 * on resume. Tapping a category opens PostListActivity for it.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvitro.sports.ItemOffsetDecoration;
import com.syvitro.sports.PostListActivity;
import com.syvitro.sports.R;
import com.syvitro.sports.adapters.CategoryAdapter;
import com.syvitro.sports.others.RecyclerTouchListener;
import com.syvitro.sports.database.CategoryDatabase;
import com.syvitro.sports.models.category.Category;
import com.syvitro.sports.network.ApiClient;
import com.syvitro.sports.network.ApiInterface;
import com.syvitro.sports.network.GetCategories;
import com.syvitro.sports.others.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set once the first load has started, so showing this page again does not load it a second
     * time.
     */
    boolean _hasLoadedOnce = false;

    /**
     * The click handler indexes this list by adapter position, so every change to it is followed
     * by an adapter update.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Page the next sendRequest asks for. It starts at 1, is reset to 1 by pull-to-refresh and is
     * raised by endless scrolling.
     */
    private int currentPageNo = 1;
    private ApiInterface apiInterface;
    /**
     * totalPage comes from the last API response, or is 1 after a database load, and bounds
     * endless scrolling.
     */
    private int totalPage, totalLoaded;
    private LinearLayout loadingView;
    private CategoryAdapter adapter;
    private RecyclerView recyclerView;
    private GetCategories getCategories;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onResume and cleared in onPause, so results that arrive while the fragment is paused
     * are dropped. Their page is asked for again on resume (reloadOnResume).
     */
    private boolean isActive;
    /**
     * Set when a result arrives while paused; onResume then requests currentPageNo again.
     */
    private boolean reloadOnResume;

    public CategoryFragment() {
        // Required empty public constructor
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps this instance, and with it the list and paging fields, across configuration
        // changes.
        setRetainInstance(true);
        View viewRoot = inflater.inflate(R.layout.fragment_category, container, false);

        swipeRefreshLayout = viewRoot.findViewById(R.id.categorySwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccessful clear the list before adding the fresh
                // results.
                currentPageNo = 1;
                new sendRequest().execute();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_yellow_500),
                getResources().getColor(R.color.md_orange_500), getResources().getColor(R.color.md_deep_purple_500));

        recyclerView = viewRoot.findViewById(R.id.categoryRecyclerView);
        loadingView = viewRoot.findViewById(R.id.loadingView);

        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Example: an item of view type 0 gets span 2 and fills a whole row of the
                // 2-column grid, while items of type 1 sit two to a row.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 2; // This item spans both columns
                    case 1:
                        return 1; // These items take a single cell
                }
                return -1;
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new CategoryAdapter(categories, getContext());

        recyclerView.scheduleLayoutAnimation();
        recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The counter rises before the check. With totalPage 3, scrolling requests pages 2
                // and 3; then currentPageNo reaches 4 and nothing more is sent.
                currentPageNo++;
                if (currentPageNo <= totalPage) {
                    new sendRequest().execute();
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        Intent intent = new Intent(getContext(), PostListActivity.class);
                        // Id, count and name are passed as String extras.
                        intent.putExtra("category", "" + categories.get(position).getId());
                        intent.putExtra("posts_count", "" + categories.get(position).getCount());
                        intent.putExtra("category_name", "" + categories.get(position).getName());
                        intent.putExtra("img_url", categories.get(position).getCmb2().getWordroidFields().getCategoryImage());
                        // The category title view is shared with the next screen under the
                        // transition name category_name.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(),
                                view.findViewById(R.id.categoryTitle),
                                "category_name"
                        );
                        startActivity(intent, optionsCompat.toBundle());
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_margin));
        recyclerView.setAdapter(adapter);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // GetCategories performs the paged request, and its results come back through the listener
        // set below.
        getCategories = new GetCategories(apiInterface, getContext());
        getCategories.setListner(new GetCategories.Listner() {
            @Override
            public void onSuccessful(List<Category> responseList, int totalPage, int startIndex) {
                // Records whether this result arrived while paused, so that onResume can request
                // the same page again; when active, the flag is cleared.
                reloadOnResume = !isActive;
                if (isActive) {
                    // Page 1 (a first load or a refresh) replaces the list, and later pages add to
                    // it.
                    if (currentPageNo == 1) {
                        categories.clear();
                    }
                    totalLoaded += responseList.size();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loadingView.setVisibility(View.GONE);
                    CategoryFragment.this.totalPage = totalPage;
                    List<Category> temp = new ArrayList<>();
                    for (int i = 0; i < responseList.size(); i++){
                        try {
                            // A category is kept unless its hide flag equals "on", and a null flag
                            // keeps it. An item whose nested fields are missing throws, and the
                            // catch skips it.
                            if (responseList.get(i).getCmb2().getWordroidFields().getHideCategory() != null) {
                                if (!responseList.get(i).getCmb2().getWordroidFields().getHideCategory().equals("on")) {
                                    Log.e("Category",""+responseList.get(i).getName());
                                    temp.add(responseList.get(i));
                                }
                            } else {
                                temp.add(responseList.get(i));
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                    // A later page goes in through addCategory at the index the response reports,
                    // while page 1 gets a full refresh.
                    if (currentPageNo != 1) {
                        adapter.addCategory(temp, startIndex);
                    } else {
                        categories.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                    // Stored for a later start without network.
                    new addToDatabase().execute(new ArrayList<>(temp));
                    // temp is cleared straight after, which is why the database task is given its
                    // own copy above.
                    temp.clear();
                }
            }

            @Override
            public void onError(String msg) {
                // Paused results are handled as in onSuccessful, and the list is left unchanged.
                reloadOnResume = !isActive;
                if (isActive)
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
            }
        });

        return viewRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible is true only once the view is attached and shown, so a hint that arrives
        // before then starts no load.
        if (this.isVisible()) {
            if (isVisibleToUser && !_hasLoadedOnce) {

                //we check if the fragment is visible to the user and not loaded yet. : used to load data on ViewPager of fragments
                //load from the API when online, otherwise from the local database
                if (isNetworkAvailable()) {
                    new sendRequest().execute();
                } else {
                    new fetchFromDatabase().execute();
                }
                _hasLoadedOnce = true;
            }
        }
    }

    /**
     * Writes a page of categories to the local database off the main thread, because Room refuses
     * main-thread queries by default.
     */
    public class addToDatabase extends AsyncTask<List<Category>, Integer, Void> {

        @Override
        protected Void doInBackground(List<Category>... lists) {
            Log.e("Category Database", "Adding " + lists[0].size() + " categories");
            CategoryDatabase.getAppDatabase(getActivity()).categoryDao().insertAllCategories(lists[0]);
            return null;
        }
    }

    /**
     * Reads all stored categories in the background and passes them to setupFromDb on the main
     * thread.
     */
    public class fetchFromDatabase extends AsyncTask<Void, Integer, List<Category>> {

        @Override
        protected void onPostExecute(List<Category> categories) {
            super.onPostExecute(categories);
            setupFromDb(categories);
        }

        @Override
        protected List<Category> doInBackground(Void... voids) {
            CategoryDatabase db = CategoryDatabase.getAppDatabase(getActivity());
            Log.e("Category Database", "Fetched " + db.categoryDao().getAll().size() + " categories");
            return db.categoryDao().getAll();
        }
    }

    /**
     * Does nothing for an empty list or while paused, which leaves the loading view showing.
     * Setting totalPage to 1 stops endless scrolling from calling the API: the next onLoadMore
     * makes currentPageNo 2, which is more than 1.
     */
    private void setupFromDb(List<Category> categories) {
        if (categories.size() > 0) {
            if (isActive) {
                this.categories.clear();
                totalLoaded += categories.size();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                loadingView.setVisibility(View.GONE);
                this.totalPage = 1;
                this.categories.addAll(categories);
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "Size: " + categories.size(), Toast.LENGTH_SHORT).show();
                Log.e("Category Database", "Setup complete");
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network that reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads currentPageNo when it runs, not when it is created, and then starts GetCategories; the
     * outcome arrives through the listener set in onCreateView.
     */
    private class sendRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            getCategories.setPage(currentPageNo);
            getCategories.execute();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isActive is set before the retry so that the retry's result is not dropped again.
        isActive = true;
        if (reloadOnResume) {
            reloadOnResume = false;
            new sendRequest().execute();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super, so any result delivered from this point on is deferred until
        // resume.
        isActive = false;
        super.onPause();
    }
}
