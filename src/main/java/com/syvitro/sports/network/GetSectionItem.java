/*
 * Asks the sections endpoint for the sections of a set of category ids: setId and setCount fill
 * the query, setListner sets the callback, and execute enqueues the call. A successful response
 * with a body reaches onSuccess with the list; a failed call or any other response reaches onError
 * with a message.
 */
package com.syvitro.sports.network;

import android.content.Context;

import com.syvitro.sports.models.settings.SectionsItem;

import java.util.List;

import retrofit2.Response;

/**
 * One request for the sections of the given category ids, each with up to count posts.
 */
public class GetSectionItem {
    private final ApiInterface apiInterface;
    private String id;
    /**
     * Boxed so the count parameter is left out until setCount is called.
     */
    private Integer count;
    private onComplete listner;

    public GetSectionItem(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    /**
     * @param id comma separated category ids
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setListner(onComplete listner) {
        this.listner = listner;
    }

    public void execute() {
        apiInterface.getSections(id, count).enqueue(new ApiCallback<List<SectionsItem>>() {
            @Override
            void onSuccess(Response<List<SectionsItem>> response) {
                listner.onSuccess(response.body());
            }

            @Override
            void onError(String message) {
                listner.onError(message);
            }
        });
    }

    public interface onComplete {
        void onSuccess(List<SectionsItem> items);

        void onError(String error);
    }
}
