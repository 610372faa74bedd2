/*
 * Checks that the settings request waits until pager page 3 is reached and that the sections list
 * then shows the categories and each section with its posts. A tap on a post in a section's row
 * shows a toast with that post's index.
 */
package com.syvitro.sports;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    private TestSite site;

    @After
    public void tearDown() throws Exception {
        site.close();
    }

    @Test
    public void theVisiblePageShowsTheSettingsCategoriesAndSections() throws Exception {
        site = new TestSite().on("/app/v1/settings", "{\"categories\":[{\"id\":3,\"name\":\"Football\"},"
                + "{\"id\":5,\"name\":\"Tennis\"}],\"sections\":[{\"title\":\"Top &amp; Football\",\"post_count\":2,"
                + "\"posts\":[{\"id\":1,\"title\":\"Derby day\",\"img\":\"http://localhost/1.png\"},"
                + "{\"id\":2,\"title\":\"Cup draw\",\"img\":null}]}]}", 1, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        TestSite.swipeTo(viewPager, 2);
        // Swiping to page 2 settles each page along the way and still asks nothing of the settings
        // path.
        assertEquals(0, site.requested("/app/v1/settings"));

        TestSite.swipeTo(viewPager, 3);
        final RecyclerView sections = activity.findViewById(R.id.recycler_view);
        // The two items are the category row and the single section.
        TestSite.waitFor(() -> sections.getAdapter().getItemCount() == 2);
        TestSite.settle();
        // The &amp; entity shows as &, and the post with a null image still shows its title.
        assertEquals("[Football, Tennis, Top & Football, Derby day, Cup draw]", TestSite.texts(sections).toString());

        // Position 1 is the section; its horizontal list holds the posts, and position 1 there is
        // Cup draw.
        RecyclerView posts = sections.getLayoutManager().findViewByPosition(1).findViewById(R.id.horizontalRecyclerView);
        posts.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("click 1", ShadowToast.getTextOfLatestToast());
    }
}
