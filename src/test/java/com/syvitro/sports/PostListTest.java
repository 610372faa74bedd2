/*
 * Exercises PostListActivity for a category, a search and category error paths. It starts the
 * activity with intent extras through open, then checks rows, featured posts, refreshes and error
 * views against TestSite routes. Each test assigns site before starting anything, since tearDown
 * closes it. The pause test uses an ActivityController so that it can pause the list while a
 * slowed answer arrives.
 */
package com.syvitro.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class PostListTest {
    private TestSite site;

    @After
    public void tearDown() throws Exception {
        site.close();
    }

    /**
     * Builds an explicit intent that carries the given extras and runs the activity through setup.
     * It returns only after loadingView is GONE, which happens after the first answer or failure.
     */
    private PostListActivity open(Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class).putExtras(extras);
        final PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        TestSite.waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void aCategoryListsItsPostsUnderTheFeaturedPosts() throws Exception {
        // The featured route comes first and serves posts 44 down to 40 for categories=44 with
        // per_page=5. The category's page 1 brings posts 10 down to 1 of 12 over 2 pages, and page
        // 2 brings posts 12 and 11.
        site = new TestSite()
                .on("posts?page=1&per_page=5&categories=44", TestSite.posts(40, 44, "sportsnews.example"), 9, 2)
                .on("posts?page=1&categories=3", TestSite.posts(1, 10, "newsportal.example"), 12, 2)
                .on("posts?page=2&categories=3", TestSite.posts(11, 12, "newsportal.example"), 12, 2);
        PostListActivity activity = open(new Intent().putExtra("category", "3").putExtra("category_name", "Football")
                .putExtra("posts_count", "12").putExtra("img_url", "http://localhost/3.png"));
        final RecyclerView list = activity.findViewById(R.id.postListRecyclerView);
        assertEquals("Football", ((TextView) activity.findViewById(R.id.categoryName)).getText().toString());
        // Every post of page 1 is a row here; none is taken for a slider.
        assertEquals(10, list.getAdapter().getItemCount());
        // The featured list is the first child of its frame and fills with the five posts of the
        // featured route.
        final RecyclerView featured = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.featuredPostsFrame)).getChildAt(0);
        TestSite.waitFor(() -> featured.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.featuredPostsLayoutTitle).getVisibility());

        list.scrollBy(0, 100000);
        // 10 rows plus 2 from page 2 make 12, and a further scroll must not ask for page 3.
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        TestSite.settle();
        assertEquals(0, site.requested("page=3"));

        // A pull at the top of the list loads page 1 again in place of the list.
        list.scrollToPosition(0);
        TestSite.settle();
        TestSite.pullToRefresh(activity.findViewById(R.id.listSwipeToRefresh));
        TestSite.settle();
        // A second request for page 1 and a count back at 10 show that the refresh replaced the
        // list rather than appending to it.
        assertEquals(2, site.requested("page=1&categories=3"));
        assertEquals(10, list.getAdapter().getItemCount());

        TestSite.tap(list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is Post 10, the first post of page 1.
        assertEquals(10, detail.getIntExtra("ARG_POSTID", 0));
    }

    @Test
    public void theSearchActionListsThePostsMatchingTheQuery() throws Exception {
        // The query's space is matched as %20 in the request path.
        site = new TestSite().on("posts?page=1&search=late%20goal", TestSite.posts(1, 2, "othersite.example"), 2, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchView searchView = find(main.getWindow().getDecorView(), SearchView.class);
        // Submitting the query starts an activity, and that intent then opens the results list.
        searchView.setQuery("late goal", true);
        Intent intent = shadowOf(main).getNextStartedActivity();

        PostListActivity activity = open(intent);
        // The title shows the query in quotes after two spaces, exactly as asserted.
        assertEquals("Search Results for  \"late goal\"",
                ((TextView) activity.findViewById(R.id.featuredPostsLayoutTitle)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.postListRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void noPostsOrAFailedRequestShowTheErrorView() throws Exception {
        // Category 9 answers an empty array with a total of 0, and category 10 answers 500;
        // neither key is a substring of the other's path.
        site = new TestSite().on("categories=9", "[]", 0, 0).on("categories=10", new MockResponse().setResponseCode(500));
        PostListActivity activity = null;
        for (String category : new String[]{"9", "10"}) {
            // Both an empty answer and a failed one must show noPostsFound and hide the spinner.
            activity = open(new Intent().putExtra("category", category));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noPostsFound).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        }
        // Posts from a later refresh hide it again.
        site.on("categories=10", TestSite.posts(1, 2, "newsportal.example"), 2, 1);
        TestSite.pullToRefresh(activity.findViewById(R.id.listSwipeToRefresh));
        final RecyclerView list = activity.findViewById(R.id.postListRecyclerView);
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.noPostsFound).getVisibility());

        // From here the connectivity shadow reports no active network, so the pull ends in the
        // toast checked below.
        TestSite.goOffline();
        activity = open(new Intent().putExtra("category", "9"));
        TestSite.pullToRefresh(activity.findViewById(R.id.listSwipeToRefresh));
        assertEquals("No network available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postsThatComeWhileTheListIsPausedAreAskedForOnResume() throws Exception {
        site = new TestSite().on("categories=3", TestSite.posts(1, 3, "newsportal.example"), 3, 1).slow("categories=3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class).putExtra("category", "3");
        ActivityController<PostListActivity> controller = Robolectric.buildActivity(PostListActivity.class, intent).setup();
        // pauseAWhile pauses, sleeps a second so the answer delayed by 200 ms arrives, settles and
        // resumes; all three posts then become rows.
        TestSite.pauseAWhile(controller);
        final RecyclerView list = controller.get().findViewById(R.id.postListRecyclerView);
        TestSite.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, the view itself
     * included, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
