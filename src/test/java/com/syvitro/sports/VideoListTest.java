/*
 * Runs MainActivity under Robolectric against a TestSite that answers two playlist requests
 * matched by their query strings. The test swipes to the playlist page, waits for both pages of
 * items to load through nextPageToken, and checks their order and the request count. It then taps
 * one item and checks that YouTubePlayActivity opens that video's embed URL in a WebView.
 */
package com.syvitro.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    private TestSite site;

    @After
    public void tearDown() throws Exception {
        // Runs after every test so the TestSite opened by that test is closed.
        site.close();
    }

    /**
     * Builds a playlist response with items first..last inclusive, each titled "Video n" with
     * video id "vn"; the nextPageToken key is written only when it is non-null.
     */
    private static String videos(int first, int last, String nextPageToken) {
        StringBuilder json = new StringBuilder("{" + (nextPageToken == null ? "" : "\"nextPageToken\":\"" + nextPageToken + "\",") + "\"items\":[");
        for (int id = first; id <= last; id++) {
            // Skips the comma before the first item so the items array stays valid JSON.
            json.append(id == first ? "" : ",").append("{\"snippet\":{\"title\":\"Video ").append(id)
                    .append("\",\"thumbnails\":{\"medium\":{\"url\":\"http://localhost/v").append(id)
                    .append(".png\"}}},\"contentDetails\":{\"videoId\":\"v").append(id).append("\"}}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void thePlaylistPagesByTokenInOrderAndATapPlaysTheVideo() throws Exception {
        // The first request sends an empty pageToken and the second sends CAMQAA, the token from
        // the first response.
        site = new TestSite()
                .on("pageToken=&playlistId=PLbMVogVj5nJQDqoiKtMDO1UK33uV-VEE3", videos(1, 3, "CAMQAA"), 0, 0)
                .on("pageToken=CAMQAA&playlistId=PLbMVogVj5nJQDqoiKtMDO1UK33uV-VEE3", videos(4, 5, null), 0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSite.swipeTo(activity.findViewById(R.id.viewPager), 7);
        final RecyclerView videos = activity.findViewById(R.id.playlistVideosRecyclerview);
        // Waits for both pages: 3 items plus 2 items gives 5.
        TestSite.waitFor(() -> videos.getAdapter().getItemCount() == 5);
        TestSite.settle();
        // Each page appears reversed (3, 2, 1, then 5, 4), while the pages stay in the order they
        // were fetched.
        assertEquals("[Video 3, Video 2, Video 1, Video 5, Video 4]", TestSite.texts(videos).toString());
        // The second response has no nextPageToken, so there must be no third request.
        assertEquals(2, site.requested("/playlistItems"));

        // Position 3 in the list above is Video 5, which is why the test expects v5.
        TestSite.tap(videos, 3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("v5", intent.getStringExtra("videoId"));
        YouTubePlayActivity player = Robolectric.buildActivity(YouTubePlayActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/v5", shadowOf(webView).getLastLoadedUrl());
    }
}
