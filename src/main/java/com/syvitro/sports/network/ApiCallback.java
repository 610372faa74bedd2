package com.syvitro.sports.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a call's outcome into a successful response with a body and an error message (a failed
 * call or any other response).
 */
abstract class ApiCallback<T> implements Callback<T> {

    abstract void onSuccess(Response<T> response);

    abstract void onError(String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            onError("HTTP " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t.getMessage());
    }

    /**
     * A paging header (X-WP-Total, X-WP-TotalPages) as a number, 0 when it is missing.
     */
    static int header(Response<?> response, String name) {
        String value = response.headers().get(name);
        return value == null ? 0 : Integer.parseInt(value);
    }
}
