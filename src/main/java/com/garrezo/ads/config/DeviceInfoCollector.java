/*
 * Sends one device report through AdApi, built from Build fields, the secure Android id, the imei
 * DeviceUtils holds, the WebView user agent and two values taken from the memory info and the
 * activity manager. AppContextHolder must already hold a context when collect runs.
 */
package com.garrezo.ads.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.bytedance.common.a.a;
import com.bytedance.common.a.b;
import com.garrezo.ads.core.network.AdApi;
import com.garrezo.ads.util.DeviceUtils;

/**
 * Reports the device: model, Android version, ids, user agent and memory.
 */
public class DeviceInfoCollector {

    public static void collect() {
        Context context = AppContextHolder.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Fills memoryInfo in place, so it must run before the report reads from it.
        am.getMemoryInfo(memoryInfo);
        AdApi.report("device", "model", Build.MODEL, "os_version", Build.VERSION.RELEASE,
                "android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                "imei", DeviceUtils.imei, "user_agent", DeviceUtils.getUserAgent(context),
                "total_memory", b.a(memoryInfo), "large_memory_class", a.a(am));
    }
}
