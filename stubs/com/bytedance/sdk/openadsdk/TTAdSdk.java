package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TT ad SDK's entry point.
 */
public class TTAdSdk {
    private static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        manager = new TTAdManager();
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
