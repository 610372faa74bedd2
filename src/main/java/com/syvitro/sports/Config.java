package com.syvitro.sports;

/**
 * The app's settings: where the WordPress site and the YouTube API are, and the ad switches. Both
 * addresses point at the stand-in in stubs/ on this machine; put the real site and
 * https://www.googleapis.com/youtube/v3/playlistItems here for a real build.
 */
public class Config {
    public static final String SITE_URL = "http://localhost:8089/";
    public static final String API_BASE_URL = SITE_URL + "youtube/v3/playlistItems";
    public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
    public static final boolean ENABLE_ADS = true;
    // Google's published sample unit id for native ads.
    public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
}
