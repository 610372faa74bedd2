/*
 * Checks that MainActivity's home page fills from a four-post site and that the first and last
 * pager pages show their fixed texts. setUp registers the route before each test starts the
 * activity, and tearDown shuts the server.
 */
package com.syvitro.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private TestSite site;

    @Before
    public void setUp() throws Exception {
        site = new TestSite().on("/wp-json/wp/v2/posts?page=1", TestSite.posts(1, 4, "sportsnews.example"), 4, 1);
    }

    @After
    public void tearDown() throws Exception {
        site.close();
    }

    @Test
    public void homePageListsThePostsOfTheSite() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.simpleHomeRecyclerView);
        // Four posts give the carousel Post 4 and the list three rows, starting at Post 3.
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 3);

        List<String> texts = TestSite.texts(activity.findViewById(R.id.carouselView));
        assertEquals("Post 4", texts.get(0));
        // The raw date "2026-12-10T09:30:00" is shown in this format.
        assertEquals("Dec 10, 2026", texts.get(1));
        assertEquals("Post 3", TestSite.texts(list).get(0));
    }

    @Test
    public void welcomeAndFootballPagesShowTheirTexts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = (View) activity.findViewById(R.id.introTitle).getParent();
        assertTrue(TestSite.texts(page).contains("Welcome"));
        // The cast throws unless the intro page's background is a plain ColorDrawable.
        assertEquals(activity.getResources().getColor(R.color.md_green_400), ((ColorDrawable) page.getBackground()).getColor());

        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // swipeTo moves one page at a time, settling after each, up to the last index, which is
        // the count minus one.
        TestSite.swipeTo(viewPager, viewPager.getAdapter().getCount() - 1);
        assertTrue(TestSite.texts(viewPager).contains("Fixtures, results and tables of the football season."));
    }
}
