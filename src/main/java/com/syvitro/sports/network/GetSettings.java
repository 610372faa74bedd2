/*
 * Fetches the settings response in a single call with no parameters; execute enqueues it and, on
 * the main thread, passes the parsed Setting to onSuccess or a message to onError. The listener
 * must be set before execute because neither callback checks it for null.
 */
package com.syvitro.sports.network;

import android.content.Context;

import com.syvitro.sports.models.settings.Setting;

import retrofit2.Response;

/**
 * One request for the app's settings: its categories and its sections.
 */
public class GetSettings {
    private final ApiInterface apiInterface;
    private onComplete listner;

    public GetSettings(ApiInterface apiInterface, Context context) {
        this.apiInterface = apiInterface;
    }

    public void setListner(onComplete listner) {
        this.listner = listner;
    }

    public void execute() {
        apiInterface.getSettings().enqueue(new ApiCallback<Setting>() {
            @Override
            void onSuccess(Response<Setting> response) {
                listner.onSuccess(response.body());
            }

            @Override
            void onError(String message) {
                listner.onError(message);
            }
        });
    }

    public interface onComplete {
        void onSuccess(Setting setting);

        void onError(String error);
    }
}
