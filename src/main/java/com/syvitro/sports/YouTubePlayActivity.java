package com.syvitro.sports;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain stand-in for the YouTube player, which can't be had here: the video's embed page in a
 * WebView.
 */
public class YouTubePlayActivity extends AppCompatActivity {
    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(EMBED_URL + getIntent().getStringExtra("videoId"));
    }
}
