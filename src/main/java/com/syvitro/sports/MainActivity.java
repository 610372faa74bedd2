/*
 * Hosts the app's top-level pages in a ViewPager and wires up search from the action bar. The
 * adapter maps each position to a fragment and takes its tab titles from the page_titles string
 * array. A submitted search starts PostListActivity with the query in the "search" extra, where it
 * becomes a post search with no category. Each page loads its own data, and the adapter's
 * behaviour flag decides when a page is told it is on screen.
 */
package com.syvitro.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvitro.sports.fragments.CategoryFragment;
import com.syvitro.sports.fragments.FootballFragment;
import com.syvitro.sports.fragments.IntroScreenFragement;
import com.syvitro.sports.fragments.MediaGridFragment;
import com.syvitro.sports.fragments.MixedContentFragment;
import com.syvitro.sports.fragments.PostListFragment;
import com.syvitro.sports.fragments.SimpleHomeWithSliderFragment;
import com.syvitro.sports.fragments.TagsFragment;
import com.syvitro.sports.fragments.VideoListFragment;

/**
 * The app's pages in a swiped pager, and a search action that lists the posts matching a query.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter works through the support fragment manager, so page fragments already held
        // there are reused rather than built again by getItem.
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The search view is the action view of the action_search item in R.menu.main.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, PostListActivity.class);
                // PostListActivity passes this extra to PostListFragment as its search argument.
                // No category_name extra is set, so that screen's heading is left without text.
                intent.putExtra("search", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the search view's default handling; only a
                // submitted query starts a search.
                return false;
            }
        });
        return true;
    }

    /**
     * Tells each page when it becomes visible (setUserVisibleHint), which is when most of them
     * load.
     */
    private class PagesAdapter extends FragmentPagerAdapter {
        /**
         * This field initializer runs when the adapter is built inside onCreate, so resources are
         * available. The array's length alone sets the page count.
         */
        private final String[] titles = getResources().getStringArray(R.array.page_titles);

        PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 7 map to fixed pages, and every position from 8 up gets a
            // FootballFragment. With a nine-entry title array, positions 0 to 8 exist and position
            // 8 is the football page.
            switch (position) {
                case 0:
                    return IntroScreenFragement.newInstance(getString(R.string.intro_title),
                            getString(R.string.intro_body), R.drawable.ic_launcher);
                case 1:
                    return SimpleHomeWithSliderFragment.newInstance(null, null, null, false);
                case 2:
                    return PostListFragment.newInstance(null, null, null, 1, false);
                case 3:
                    return MixedContentFragment.newInstance(false);
                case 4:
                    return CategoryFragment.newInstance();
                case 5:
                    return TagsFragment.newInstance();
                case 6:
                    return MediaGridFragment.newInstance(false);
                case 7:
                    // VideoListFragment is built directly, with no arguments.
                    return new VideoListFragment();
                default:
                    return FootballFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // The title array must have an entry for every page wanted, because getItem is only
            // asked for positions below this count.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position is always below getCount, so the index is in range.
            return titles[position];
        }
    }
}
