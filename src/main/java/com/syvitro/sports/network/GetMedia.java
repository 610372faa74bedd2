/*
 * Fetches one page of the media library: set the page and a listener, then call execute, which
 * enqueues getMedia. The listener gets the list with the X-WP-Total and X-WP-TotalPages headers,
 * each 0 when missing, or an error message.
 */
package com.syvitro.sports.network;

import android.content.Context;

import com.syvitro.sports.models.media.Media;

import java.util.List;

import retrofit2.Response;

/**
 * One request for a page of the media library.
 */
public class GetMedia {
    private final ApiInterface apiInterface;
    /**
     * Starts at 1, WordPress's first page, until setPage changes it.
     */
    private int page = 1;
    private Listner listner;

    public GetMedia(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setListner(Listner listner) {
        this.listner = listner;
    }

    public void execute() {
        apiInterface.getMedia(page).enqueue(new ApiCallback<List<Media>>() {
            @Override
            void onSuccess(Response<List<Media>> response) {
                listner.onSuccessful(response.body(), header(response, "X-WP-Total"),
                        header(response, "X-WP-TotalPages"));
            }

            @Override
            void onError(String message) {
                listner.onError(message);
            }
        });
    }

    public interface Listner {
        void onSuccessful(List<Media> medias, int totalCount, int totalPages);

        void onError(String message);
    }
}
