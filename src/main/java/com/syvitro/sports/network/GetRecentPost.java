/*
 * Collects the post filters through its setters and sends them in one getPosts call when execute
 * runs; a filter never set stays null and is left out of the query. The listener, set with
 * setOnCompleteListner before execute, gets the posts with the X-WP-Total and X-WP-TotalPages
 * headers (0 if missing), or an error message on failure.
 */
package com.syvitro.sports.network;

import android.content.Context;

import com.syvitro.sports.models.post.Post;

import java.util.List;

import retrofit2.Response;

/**
 * One request for a page of posts, filtered by the values set on it.
 */
public class GetRecentPost {
    private final ApiInterface apiInterface;
    /**
     * Boxed so each starts as null; page, perPage and tag are sent only once set.
     */
    private Integer page, perPage, tag;
    private String category, search, excluded, tempdata;
    private Listner listner;

    public GetRecentPost(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    /**
     * null or 0 means no tag filter.
     */
    public void setTag(Integer tag) {
        // Mapping 0 to null drops the tags parameter: setTag(0) sends no tag filter, while
        // setTag(7) sends tags=7.
        this.tag = tag == null || tag == 0 ? null : tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setExcluded(String excluded) {
        this.excluded = excluded;
    }

    public void setTempdata(String tempdata) {
        this.tempdata = tempdata;
    }

    public void setOnCompleteListner(Listner listner) {
        this.listner = listner;
    }

    public void execute() {
        apiInterface.getPosts(page, perPage, category, excluded, search, tag).enqueue(new ApiCallback<List<Post>>() {
            @Override
            void onSuccess(Response<List<Post>> response) {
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
        void onSuccessful(List<Post> posts, int totalCount, int totalPages);

        void onError(String message);
    }
}
