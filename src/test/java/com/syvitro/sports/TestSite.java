package com.syvitro.sports;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syvitro.sports.database.CategoryDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A server on the port of Config.SITE_URL that answers each request with the first route whose
 * text its path holds (404 else), and ways to wait for, look at and tap what the app shows.
 */
public class TestSite extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> routes = new LinkedHashMap<>();
    public final List<String> requests = new ArrayList<>();

    public TestSite() throws IOException {
        MainApplication.isViewPagerLoaded = false;
        MainApplication.isSimpleHomeWithSliderLoaded = false;
        CategoryDatabase.destroyInstance();
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(this);
        server.start(URI.create(Config.SITE_URL).getPort());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        synchronized (requests) {
            requests.add(request.getPath());
        }
        for (Map.Entry<String, MockResponse> route : routes.entrySet()) {
            if (request.getPath().contains(route.getKey())) {
                return route.getValue();
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** A JSON answer with WordPress's paging headers. */
    public TestSite on(String path, String json, int total, int totalPages) {
        return on(path, new MockResponse().setBody(json)
                .addHeader("X-WP-Total", total).addHeader("X-WP-TotalPages", totalPages));
    }

    public TestSite on(String path, MockResponse response) {
        routes.put(path, response);
        return this;
    }

    /** Holds the answer on the path back a fifth of a second, as a slow network does. */
    public TestSite slow(String path) {
        routes.get(path).setHeadersDelay(200, TimeUnit.MILLISECONDS);
        return this;
    }

    public int requested(String path) {
        int count = 0;
        synchronized (requests) {
            for (String request : requests) {
                if (request.contains(path)) count++;
            }
        }
        return count;
    }

    /** Posts first..last, newest first, titled "Post N", linked on host. */
    public static String posts(int first, int last, String host) {
        StringBuilder json = new StringBuilder("[");
        for (int id = last; id >= first; id--) {
            json.append(id == last ? "" : ",").append("{\"id\":").append(id)
                    .append(",\"date\":\"2026-12-10T09:30:00\",\"link\":\"https://").append(host).append("/").append(id)
                    .append("\",\"title\":{\"rendered\":\"Post ").append(id)
                    .append("\"},\"categories_detail\":[{\"name\":\"Football\"}],")
                    .append("\"better_featured_image\":{\"source_url\":\"http://localhost/").append(id)
                    .append(".png\",\"post_thumbnail\":\"http://localhost/t").append(id).append(".png\"}}");
        }
        return json.append("]").toString();
    }

    public void close() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds; the requests run on their own threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Lets pending answers arrive and be shown. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses the activity while the answers on their way come, then resumes it. */
    public static void pauseAWhile(ActivityController<?> controller) throws Exception {
        controller.pause();
        Thread.sleep(1000);
        settle();
        controller.resume();
    }

    /** Swipes the pager page by page to the given page, letting each page load. */
    public static void swipeTo(ViewPager viewPager, int page) throws Exception {
        while (viewPager.getCurrentItem() < page) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            settle();
        }
    }

    /** A tap on the row at the position, as a finger gives it. */
    public static void tap(RecyclerView recyclerView, int position) {
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on the list, as SwipeRefreshLayout reports it once the spinner has been dragged down. */
    public static void pullToRefresh(SwipeRefreshLayout swipeRefreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    /** No active network from now on. */
    public static void goOffline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    /** The texts of the TextViews shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
