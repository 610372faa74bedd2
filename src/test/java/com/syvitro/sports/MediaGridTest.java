package com.syvitro.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaGridTest {
    private TestSite site;

    @After
    public void tearDown() throws Exception {
        site.close();
    }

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
        site = new TestSite().on("media?page=1", media(1, 3), 4, 2).on("media?page=2", media(4, 4), 4, 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSite.swipeTo(activity.findViewById(R.id.viewPager), 6);
        final RecyclerView grid = activity.findViewById(R.id.mediaGrid);
        // The second page comes as the first one fits on the screen; the footer shows while it loads.
        TestSite.waitFor(() -> site.requested("media?page=2") == 1 && grid.getAdapter().getItemCount() == 5);
        assertEquals(ProgressItem.class, ((FastItemAdapter<?>) grid.getAdapter()).getItem(4).getClass());
        grid.scrollBy(0, 1000);
        TestSite.settle();
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(0, site.requested("media?page=3"));

        TestSite.tap(grid, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("size", 0));
        assertEquals(1, intent.getIntExtra("index", -1));
        assertEquals("http://localhost/m4.png", intent.getStringExtra("image_3"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());

        // Page 1 replaces the grid, and scrolls to the end bring page 2 once more, then nothing.
        TestSite.pullToRefresh(activity.findViewById(R.id.mediaSwipeToRefresh));
        TestSite.waitFor(() -> {
            grid.scrollBy(0, 1000);
            return site.requested("media?page=2") == 2 && grid.getAdapter().getItemCount() == 4
                    && !(((FastItemAdapter<?>) grid.getAdapter()).getItem(3) instanceof ProgressItem);
        });
        TestSite.settle();
        assertEquals(2, site.requested("media?page=1"));
        assertEquals(2, site.requested("media?page=2"));
        assertEquals(0, site.requested("media?page=3"));
        TestSite.tap(grid, 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("size", 0));
        assertEquals("http://localhost/m1.png", intent.getStringExtra("image_0"));
        assertEquals("http://localhost/m4.png", intent.getStringExtra("image_3"));
    }
}
