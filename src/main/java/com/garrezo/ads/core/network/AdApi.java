/*
 * Builds the Retrofit client for the backend lazily on first use and exposes three endpoints: ad
 * config, event reports and the user id. body and report are the shared helpers the SDK's
 * reporters go through. body adds the app id and key to name and value pairs, and report adds the
 * event name and sends it without waiting for an answer.
 */
package com.garrezo.ads.core.network;

import android.os.Handler;
import android.os.Looper;

import com.garrezo.ads.config.AppConfig;
import com.garrezo.ads.config.AppContextHolder;
import com.garrezo.ads.loader.AdConfig;
import com.garrezo.ads.loader.AdConfigRequest;
import com.garrezo.ads.util.Logger;
import com.garrezo.ads.util.MetaDataUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The SDK's backend. Its base URL is the HK_API_URL meta-data; callbacks run on the main thread.
 */
public class AdApi {

    public static final String TAG = "AdApi";

    public interface Service {
        @POST("ad/config")
        Call<AdConfig> getAdConfig(@Body AdConfigRequest request, @Query("direction") int direction);

        @POST("report")
        Call<Void> report(@Body Map<String, Object> event);

        @POST("user")
        Call<Map<String, String>> getUniqueUser(@Body Map<String, Object> device);
    }

    public static Service service;

    /**
     * The first call reads the base URL and builds the client; every later call returns that same
     * instance.
     */
    public static Service getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(MetaDataUtils.getString(AppContextHolder.getContext(), AppConfig.KEY_API_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to the main looper is what makes every ApiCallback run on
                            // the UI thread, whichever thread enqueued the call.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build()
                    .create(Service.class);
        }
        return service;
    }

    /**
     * A request body with the app id and key, and the given name, value pairs.
     */
    public static Map<String, Object> body(Object... pairs) {
        Map<String, Object> body = new HashMap<>();
        body.put("app_id", AppConfig.getAppId());
        body.put("app_key", AppConfig.getAppKey());
        // Pairs are read two at a time, and a final key without a value is dropped. For example,
        // ("a", 1, "b") yields a=1 plus app_id and app_key. A pair key of app_id or app_key
        // overwrites those values.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            body.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return body;
    }

    /**
     * Sends one report event; a failure is only logged.
     */
    public static void report(String event, Object... pairs) {
        Map<String, Object> body = body(pairs);
        // Put after the pairs, so a pair named event cannot replace the event name.
        body.put("event", event);
        getService().report(body).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(String message) {
                Logger.error(TAG, message);
            }
        });
    }
}
