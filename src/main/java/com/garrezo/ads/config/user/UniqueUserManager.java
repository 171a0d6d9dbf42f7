/*
 * Keeps the backend's user id for this device in memory and on disk. init loads any stored id, and
 * getUniqueUser answers from memory when it can. Otherwise it posts the Android id to the
 * backend's user endpoint, stores the returned id and then answers. Network callbacks arrive on
 * the main thread, as AdApi arranges.
 */
package com.garrezo.ads.config.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.bytedance.common.utility.c.a;
import com.garrezo.ads.ResultCallback;
import com.garrezo.ads.config.AppContextHolder;
import com.garrezo.ads.core.network.AdApi;
import com.garrezo.ads.core.network.ApiCallback;
import com.garrezo.ads.util.Logger;
import com.garrezo.ads.util.StringUtils;

import java.util.Map;

/**
 * The backend's user id for this device, asked once and then kept in SharedPreferences.
 */
public class UniqueUserManager {

    public static final String TAG = "UniqueUserManager";
    public static final String PREFS = "garrezo_ads";
    public static final String KEY_USER_ID = "unique_user_id";

    public static UniqueUserManager instance;

    public static UniqueUserManager getInstance() {
        if (instance == null) {
            instance = new UniqueUserManager();
        }
        return instance;
    }

    public String userId;

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Must run before getUniqueUser; otherwise a stored id is not seen and the backend is asked
     * again.
     */
    public void init() {
        userId = prefs().getString(KEY_USER_ID, null);
    }

    public void getUniqueUser(final ResultCallback<String> callback) {
        // With an id in memory, the callback runs at once on the caller's thread and the network
        // is never touched.
        if (StringUtils.isNotEmpty(userId)) {
            callback.onSucceed(userId);
            return;
        }
        String deviceId = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Two calls made before the first answer arrives both reach the backend, and the later
        // answer overwrites the id.
        AdApi.getService().getUniqueUser(AdApi.body("device_id", deviceId))
                .enqueue(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        String id = response == null ? null : response.get("user_id");
                        // A null body or a response without user_id fails the request and leaves
                        // the cached id as it was.
                        if (StringUtils.isEmpty(id)) {
                            callback.onFailed();
                            return;
                        }
                        userId = id;
                        a.a(prefs().edit().putString(KEY_USER_ID, id));
                        callback.onSucceed(id);
                    }

                    @Override
                    public void onFailure(String message) {
                        Logger.error(TAG, message);
                        callback.onFailed();
                    }
                });
    }
}
