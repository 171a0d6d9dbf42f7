package com.garrezo.ads.core.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A backend answer: onSuccess with the body of a 2xx response, onFailure with a message for any
 * other status or a failed call.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onFailure(call.request().url() + " HTTP " + response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(call.request().url() + " " + t);
    }
}
