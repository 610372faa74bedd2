/*
 * Wraps one getCategories call: the setters fill page and hide_empty, then execute enqueues the
 * request and reports to the listener on the main thread. On success it passes the body, the
 * X-WP-TotalPages header (0 if absent) and the index where the page starts. Any failed call or
 * unsuccessful response reaches onError with a message. setListner must come before execute, since
 * both callbacks call the listener without a null check.
 */
package com.syvitro.sports.network;

import android.content.Context;

import com.syvitro.sports.models.category.Category;

import java.util.List;

import retrofit2.Response;

/**
 * One request for a page of categories.
 */
public class GetCategories {
    // WordPress's default page size, which these requests keep.
    private static final int PER_PAGE = 10;
    private final ApiInterface apiInterface;
    private int page = 1;
    /**
     * Boxed so that, until setHideEmpty is called, it stays null and hide_empty is not sent.
     */
    private Integer hideEmpty;
    private Listner listner;

    public GetCategories(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHideEmpty(int hideEmpty) {
        this.hideEmpty = hideEmpty;
    }

    public void setListner(Listner listner) {
        this.listner = listner;
    }

    public void execute() {
        // Worked out when the request is made, so it matches the page asked for even if setPage
        // runs before the answer arrives; page 3 gives (3 - 1) * 10 = 20.
        final int startIndex = (page - 1) * PER_PAGE;
        apiInterface.getCategories(page, hideEmpty).enqueue(new ApiCallback<List<Category>>() {
            @Override
            void onSuccess(Response<List<Category>> response) {
                listner.onSuccessful(response.body(), header(response, "X-WP-TotalPages"), startIndex);
            }

            @Override
            void onError(String message) {
                listner.onError(message);
            }
        });
    }

    public interface Listner {
        /**
         * @param startIndex where this page starts in the whole list of categories
         */
        void onSuccessful(List<Category> categories, int totalPages, int startIndex);

        void onError(String message);
    }
}
