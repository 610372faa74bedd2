/*
 * Drives MainActivity's home list under Robolectric against a TestSite that answers the app's
 * requests with canned post JSON and WordPress paging headers. Each test sets routes, starts the
 * activity through openHome or an ActivityController, and polls the main looper with
 * TestSite.waitFor. It then checks adapter counts, started intents and the paths the site
 * recorded. The fields site, activity and list are shared within a test, and tearDown shuts the
 * server, so every test must assign site before it can fail or end.
 */
package com.syvitro.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private TestSite site;
    private MainActivity activity;
    private RecyclerView list;

    /**
     * Stores the site first so that tearDown can close it even if startup fails. It then selects
     * pager item 1 and returns once loadingView is GONE, which happens after the first page
     * answers or fails.
     */
    private void openHome(TestSite site) throws Exception {
        this.site = site;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        list = activity.findViewById(R.id.simpleHomeRecyclerView);
        // waitFor idles the main looper up to 1000 times with 10 ms sleeps, about ten seconds,
        // before it throws an AssertionError.
        TestSite.waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
    }

    @After
    public void tearDown() throws Exception {
        site.close();
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPagesOnceInOrder() throws Exception {
        // Routes match by substring, in insertion order. Page 1 brings posts 15 down to 6 and
        // reports 15 posts over 2 pages; page 2 brings posts 5 down to 1.
        openHome(new TestSite()
                .on("posts?page=1", TestSite.posts(6, 15, "sportsnews.example"), 15, 2)
                .on("posts?page=2", TestSite.posts(1, 5, "sportsnews.example"), 15, 2));
        // Page 1 has 10 posts, but the newest goes to the slider (the web-view test taps it
        // there), so 9 rows remain.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("/wp-json/wp/v2/posts?page=1", site.requests.get(0));

        // The list is told where the next page's rows go.
        final List<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        // Scrolling far past the end reaches the last row and starts the next page; the footer
        // view is checked before the looper idles.
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingMoreView).getVisibility());
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // A single insertion of 5 rows at position 9 proves page 2 was appended after the 9 rows,
        // not reloaded over them or delivered twice.
        assertEquals("[9+5]", inserted.toString());
        // X-WP-TotalPages is 2, so a second scroll to the end must ask for nothing more, which the
        // page 3 count checks.
        list.scrollBy(0, 100000);
        TestSite.settle();

        List<String> titles = new ArrayList<>();
        // Only laid-out rows have views, so each position is scrolled to and settled before
        // findViewByPosition reads its title.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            TestSite.settle();
            titles.add(((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.vl_title)).getText().toString());
        }
        // Post 15 is absent because it sits in the slider; the rows run 14 to 6 from page 1, then
        // 5 to 1 from page 2.
        assertEquals("[Post 14, Post 13, Post 12, Post 11, Post 10, Post 9, Post 8, Post 7, Post 6, Post 5, Post 4, Post 3, Post 2, Post 1]", titles.toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingMoreView).getVisibility());
        assertEquals(0, site.requested("posts?page=3"));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void tappingAPostOfTheSiteOpensItsDetailWithItsContent() throws Exception {
        // posts(1, 3) gives Post 3 to the slider and the rows Post 2 and Post 1; the posts/2 route
        // serves the body that the detail screen loads.
        openHome(new TestSite()
                .on("posts?page=1", TestSite.posts(1, 3, "sportsnews.example"), 3, 1)
                .on("posts/2", "{\"id\":2,\"content\":{\"rendered\":\"<p>Full <b>story</b></p>\"}}", 1, 1));
        TestSite.tap(list, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("ARG_POSTID", 0));
        assertEquals("Post 2", intent.getStringExtra("ARG_TITLE"));
        // The post_thumbnail URL, not source_url, travels as ARG_IMAGE, and the date is passed in
        // its raw form.
        assertEquals("http://localhost/t2.png", intent.getStringExtra("ARG_IMAGE"));
        assertEquals("2026-12-10T09:30:00", intent.getStringExtra("ARG_DATESTRING"));

        final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestSite.waitFor(() -> ((TextView) detail.findViewById(R.id.detailContent)).getText().length() > 0);
        // The texts under the title's parent are the title, the date formatted from its ISO form,
        // and the content with its HTML tags dropped.
        assertEquals("[Post 2, Dec 10, 2026, Full story]", TestSite.texts((View) detail.findViewById(R.id.detailTitle).getParent()).toString());
    }

    @Test
    public void postsOfOtherSitesOpenInTheWebView() throws Exception {
        openHome(new TestSite().on("posts?page=1", TestSite.posts(1, 3, "othersite.example"), 3, 1));
        ((View) activity.findViewById(R.id.sliderTitleView).getParent().getParent()).performClick();
        TestSite.tap(list, 1);
        // The last started comes first.
        for (String url : new String[]{"https://othersite.example/1", "https://othersite.example/3"}) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(url, intent.getStringExtra("URL"));
            // The WebView is the first child of the content frame, and its shadow reports the URL
            // it was asked to load.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(url, shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
            // The title digit is read from the URL's last character, so this holds only for
            // single-digit ids.
            assertEquals("Post " + url.charAt(url.length() - 1), web.getTitle());
        }
    }

    @Test
    public void postsThatComeWhileTheAppIsPausedAreAskedForOnResume() throws Exception {
        // Assigned directly, not through openHome, so tearDown still closes it; the route's
        // headers come 200 ms late so that the answer lands while the activity is paused.
        site = new TestSite().on("posts?page=1", TestSite.posts(1, 3, "sportsnews.example"), 3, 1).slow("posts?page=1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSite.pauseAWhile(controller);
        list = controller.get().findViewById(R.id.simpleHomeRecyclerView);
        // Three posts leave two rows once one goes to the slider; the count is reached only if the
        // delayed answer is shown after resume.
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aFailedRequestHidesTheLoadingViews() throws Exception {
        // A bare 500 with no body and no paging headers.
        openHome(new TestSite().on("posts?page=1", new MockResponse().setResponseCode(500)));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingMoreView).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.simpleHomeRecyclerView).isEnabled());
    }
}
