/*
 * Builds one Retrofit instance on first request and hands back that same instance afterwards;
 * synchronized keeps two threads from building two. Gson turns response bodies into the model
 * classes, and the executor posts every callback to the main looper, so listeners may touch views
 * directly.
 */
package com.syvitro.sports.network;

import android.os.Handler;
import android.os.Looper;

import com.syvitro.sports.Config;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, on the WordPress site's root. Callbacks run on the main
 * thread.
 */
public class ApiClient {
    /**
     * Retrofit rejects a base URL that does not end in a slash, and the relative wp-json paths
     * resolve under it.
     */
    public static final String BASE_URL = Config.SITE_URL;
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            new Handler(Looper.getMainLooper()).post(runnable);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
