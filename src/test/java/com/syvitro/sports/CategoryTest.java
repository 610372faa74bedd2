/*
 * Robolectric tests of the categories tab of MainActivity's ViewPager against a TestSite that
 * serves two pages of categories. They check that the grid loads both pages, leaves out the
 * category whose hide_category is "on", and that a tap starts PostListActivity with that
 * category's id, count, name and image. They also check that a request overlapping a pause still
 * fills the grid. A last test checks that a second activity built offline shows the categories the
 * first one stored, without new category requests.
 */
package com.syvitro.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Index of the categories tab in the ViewPager, used both by swipeTo and by setCurrentItem.
     */
    private static final int CATEGORIES_PAGE = 4;
    private TestSite site;

    @Before
    public void setUp() throws Exception {
        site = new TestSite().on("categories?page=1", "[" + category(3, "Football", 5, "off") + ","
                + category(50, "Editors", 1, "on") + "," + category(5, "Tennis", 2, null) + "]", 4, 2)
                .on("categories?page=2", "[" + category(19, "Golf", 1, "off") + "]", 4, 2);
    }

    @After
    public void tearDown() throws Exception {
        site.close();
    }

    private static String category(int id, String name, int count, String hide) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"count\":" + count + ",\"cmb2\":{\"wordroid_fields\":"
                + "{\"category_image\":\"http://localhost/c" + id + ".png\",\"hide_category\":"
                + (hide == null ? null : "\"" + hide + "\"") + "}}}";
    }

    /**
     * setup() creates, starts and resumes the activity before the pager is moved to the categories
     * tab.
     */
    private MainActivity openCategories() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSite.swipeTo(activity.findViewById(R.id.viewPager), CATEGORIES_PAGE);
        return activity;
    }

    @Test
    public void theGridPagesLeavesOutHiddenCategoriesAndATapListsACategory() throws Exception {
        MainActivity activity = openCategories();
        final RecyclerView grid = activity.findViewById(R.id.categoryRecyclerView);
        // The first page fits on the screen, so the second one follows.
        TestSite.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Editors is missing because its hide_category is "on", while Tennis, with null, shows
        // like "off"; each cell shows the name, then the count followed by " Posts".
        assertEquals("[Football, 5 Posts, Tennis, 2 Posts, Golf, 1 Posts]", TestSite.texts(grid).toString());
        // No third page is asked for once both served pages are in.
        assertEquals(0, site.requested("categories?page=3"));

        // Tapping the first cell, Football, must start PostListActivity.
        TestSite.tap(grid, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), intent.getComponent().getClassName());
        // The id and the count arrive as strings, so 3 and 5 read back as "3" and "5".
        assertEquals("3", intent.getStringExtra("category"));
        assertEquals("5", intent.getStringExtra("posts_count"));
        assertEquals("Football", intent.getStringExtra("category_name"));
        assertEquals("http://localhost/c3.png", intent.getStringExtra("img_url"));
    }

    @Test
    public void categoriesThatComeWhileTheAppIsPausedAreAskedForOnResume() throws Exception {
        // The first page is made slow so that the pause below overlaps the request.
        site.slow("categories?page=1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager viewPager = controller.get().findViewById(R.id.viewPager);
        // The pager reaches the categories tab through setCurrentItem, after swipeTo stops one tab
        // short of it.
        TestSite.swipeTo(viewPager, CATEGORIES_PAGE - 1);
        viewPager.setCurrentItem(CATEGORIES_PAGE);
        TestSite.pauseAWhile(controller);
        final RecyclerView grid = controller.get().findViewById(R.id.categoryRecyclerView);
        // Passes only once the three visible categories reach the grid after the pause.
        TestSite.waitFor(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void offlineTheGridShowsTheCategoriesStoredOnline() throws Exception {
        final MainActivity online = openCategories();
        TestSite.waitFor(() -> ((RecyclerView) online.findViewById(R.id.categoryRecyclerView)).getAdapter().getItemCount() == 3);
        // Both flags are static, so they outlive the first activity and are cleared before a
        // second MainActivity is built.
        MainApplication.isViewPagerLoaded = false;
        MainApplication.isSimpleHomeWithSliderLoaded = false;
        // From here the second activity's grid can only fill from what the online run stored.
        TestSite.goOffline();

        ViewPager viewPager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewPager);
        TestSite.swipeTo(viewPager, CATEGORIES_PAGE - 1);
        final RecyclerView grid = viewPager.findViewById(R.id.categoryRecyclerView);
        // The adapter is told of the stored categories, not only asked again at the next layout.
        final boolean[] changed = {false};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        viewPager.setCurrentItem(CATEGORIES_PAGE);
        // Needs the onChanged call as well as the item count.
        TestSite.waitFor(() -> changed[0] && grid.getAdapter().getItemCount() == 3);
        // Lets pending work finish before the cell texts are read.
        TestSite.settle();
        assertEquals("[Football, 5 Posts, Tennis, 2 Posts, Golf, 1 Posts]", TestSite.texts(grid).toString());
        // Still only the two category requests of the online run, so the offline run added none
        // that the site recorded.
        assertEquals(2, site.requested("/categories?"));
    }
}
