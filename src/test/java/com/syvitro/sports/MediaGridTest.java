/*
 * Walks the media grid on pager page 6 through paging, opening the image viewer, pull-to-refresh
 * and failed requests. It is one test because each step depends on the grid state the previous
 * step left. Routes are replaced mid-test by calling on with the same key: the LinkedHashMap keeps
 * the key's place and swaps in the new answer, so the running app sees new data on its next
 * request. Counts from site.requested accumulate across all steps.
 */
package com.syvitro.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class MediaGridTest {
    private TestSite site;

    @After
    public void tearDown() throws Exception {
        site.close();
    }

    /**
     * Builds a JSON array of ids from first to last in ascending order, each with source_url
     * m<id>.png; media(1, 3) gives ids 1, 2 and 3.
     */
    private static String media(int first, int last) {
        StringBuilder json = new StringBuilder("[");
        for (int id = first; id <= last; id++) {
            json.append(id == first ? "" : ",").append("{\"id\":").append(id)
                    .append(",\"source_url\":\"http://localhost/m").append(id).append(".png\"}");
        }
        return json.append("]").toString();
    }

    @Test
    public void theGridPagesOpensTheViewerAndRefreshesInPlace() throws Exception {
        // Page 1 holds 3 of 4 items over 2 pages, and page 2 holds the fourth.
        site = new TestSite().on("media?page=1", media(1, 3), 4, 2).on("media?page=2", media(4, 4), 4, 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSite.swipeTo(activity.findViewById(R.id.viewPager), 6);
        final RecyclerView grid = activity.findViewById(R.id.mediaGrid);
        // The second page comes as the first one fits on the screen, and the footer's spinner goes.
        TestSite.waitFor(() -> site.requested("media?page=2") == 1 && grid.getAdapter().getItemCount() == 4);
        // X-WP-TotalPages is 2, so scrolling after both pages must not request page 3 or leave a
        // footer row.
        grid.scrollBy(0, 1000);
        TestSite.settle();
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(0, site.requested("media?page=3"));

        TestSite.tap(grid, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer gets the count, the tapped index and one extra per image, keyed image_ plus
        // its zero-based index, so image_3 is the fourth item, m4.
        assertEquals(4, intent.getIntExtra("size", 0));
        assertEquals(1, intent.getIntExtra("index", -1));
        assertEquals("http://localhost/m4.png", intent.getStringExtra("image_3"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        // The viewer's pager, the first child of the content frame, opens on the tapped index.
        assertEquals(1, ((ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());

        // With 31 items, more than two screens hold, page 1 replaces the grid and page 2 waits for a
        // scroll, which asks for nothing while another refresh loads.
        site.on("media?page=1", media(1, 30), 31, 2).on("media?page=2", media(31, 31), 31, 2);
        final SwipeRefreshLayout swipeRefreshLayout = activity.findViewById(R.id.mediaSwipeToRefresh);
        // pullToRefresh turns on the spinner and calls the layout's listener straight away, with
        // no drag.
        TestSite.pullToRefresh(swipeRefreshLayout);
        TestSite.waitFor(() -> grid.getAdapter().getItemCount() == 30);
        TestSite.pullToRefresh(swipeRefreshLayout);
        grid.scrollBy(0, 10000);
        TestSite.waitFor(() -> !swipeRefreshLayout.isRefreshing());
        TestSite.settle();
        // Page 1 was asked for three times (the first load and both pulls) but page 2 only once,
        // so the scroll during the second refresh requested nothing.
        assertEquals(3, site.requested("media?page=1"));
        assertEquals(1, site.requested("media?page=2"));
        assertEquals(30, grid.getAdapter().getItemCount());
        // Scrolls to the end then bring page 2 once more, then nothing.
        TestSite.waitFor(() -> {
            grid.scrollBy(0, 10000);
            return site.requested("media?page=2") == 2 && grid.getAdapter().getItemCount() == 31
                    && !(((FastItemAdapter<?>) grid.getAdapter()).getItem(30) instanceof ProgressItem);
        });
        TestSite.settle();
        assertEquals(2, site.requested("media?page=2"));
        assertEquals(0, site.requested("media?page=3"));
        TestSite.tap(grid, 30);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(31, intent.getIntExtra("size", 0));
        // All 31 URLs travel with the intent, from image_0 for m1 through image_30 for m31.
        assertEquals("http://localhost/m1.png", intent.getStringExtra("image_0"));
        assertEquals("http://localhost/m31.png", intent.getStringExtra("image_30"));

        // A failed next page and a failed refresh leave no spinner turning.
        site.on("media?page=1", media(1, 30), 61, 3).on("media?page=2", new MockResponse().setResponseCode(500));
        TestSite.pullToRefresh(swipeRefreshLayout);
        TestSite.waitFor(() -> grid.getAdapter().getItemCount() == 30 && !swipeRefreshLayout.isRefreshing());
        TestSite.waitFor(() -> {
            grid.scrollBy(0, 10000);
            return site.requested("media?page=2") == 3;
        });
        // The count drops back to 30 once the footer spinner of the failed page is removed.
        TestSite.waitFor(() -> grid.getAdapter().getItemCount() == 30);
        // The error view shows until a refresh brings the grid again.
        final View errorView = ((View) swipeRefreshLayout.getParent()).findViewById(R.id.noPostsFound);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        TestSite.pullToRefresh(swipeRefreshLayout);
        TestSite.waitFor(() -> !swipeRefreshLayout.isRefreshing());
        // The refresh still gets a page 1 of 30 items, which hides the error view.
        assertEquals(View.GONE, errorView.getVisibility());
        site.on("media?page=1", new MockResponse().setResponseCode(500));
        TestSite.pullToRefresh(swipeRefreshLayout);
        TestSite.waitFor(() -> !swipeRefreshLayout.isRefreshing());
        // A failing refresh keeps the items already shown.
        assertEquals(30, grid.getAdapter().getItemCount());
    }
}
