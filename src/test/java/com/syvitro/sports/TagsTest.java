/*
 * Checks that the tags list on pager page 5 loads both tag pages and then stops. It also checks
 * that tapping a tag opens PostListActivity with that tag's posts.
 */
package com.syvitro.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {
    private TestSite site;

    @After
    public void tearDown() throws Exception {
        site.close();
    }

    @Test
    public void tagsAreListedPageByPageAndATapListsTheTagsPosts() throws Exception {
        // Tags come two on page 1 and one on page 2, 3 over 2 pages; tag 201's posts are 9 down to
        // 7.
        site = new TestSite()
                .on("tags?page=1", "[{\"id\":201,\"name\":\"NBA\"},{\"id\":202,\"name\":\"Playoffs\"}]", 3, 2)
                .on("tags?page=2", "[{\"id\":203,\"name\":\"Transfers\"}]", 3, 2)
                .on("posts?page=1&tags=201", TestSite.posts(7, 9, "sportsnews.example"), 3, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSite.swipeTo(activity.findViewById(R.id.viewPager), 5);
        final RecyclerView tags = activity.findViewById(R.id.tagsRecycler);
        TestSite.waitFor(() -> tags.getAdapter().getItemCount() == 3);
        assertEquals("[NBA, Playoffs, Transfers]", TestSite.texts(tags).toString());
        // A load-more toast was shown, and page 3 was never asked for.
        assertEquals("Loading more tags...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, site.requested("tags?page=3"));

        // The first row is NBA, whose id is 201.
        tags.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        final PostListActivity list = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        // The list view may not exist at once, so the wait checks for it before reading its count.
        // Three posts leave two rows, and the newest is not among them, so the first row is Post
        // 8.
        TestSite.waitFor(() -> list.findViewById(R.id.simpleHomeRecyclerView) != null
                && ((RecyclerView) list.findViewById(R.id.simpleHomeRecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals(1, site.requested("posts?page=1&tags=201"));
        assertEquals("Post 8", TestSite.texts(list.findViewById(R.id.simpleHomeRecyclerView)).get(0));
    }
}
