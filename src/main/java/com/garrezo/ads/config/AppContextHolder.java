package com.garrezo.ads.config;

import android.content.Context;

/**
 * context获取类
 */
public final class AppContextHolder {

    /**
     * 获取全局 Context
     * @return 全局 Context
     */
    public static Context getContext() {
        // Null until GarreZoImpl.init has run.
        return GarreZoImpl.getInstance().getContext();
    }
}
