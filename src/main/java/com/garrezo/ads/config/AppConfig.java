/*
 * Reads the app id and app key from app metadata through MetaDataUtils and caches each in a static
 * field, so later calls skip the lookup. The other key constants are not read in this class.
 */
package com.garrezo.ads.config;

import android.text.TextUtils;

import com.garrezo.ads.util.MetaDataUtils;

/**
 * Key constants are metadata names read through MetaDataUtils. All reads need the context set by
 * GarreZoImpl.init.
 */
public class AppConfig {

    public static final String KEY_APP_ID = "HK_APP_ID";
    public static final String KEY_APP_KEY = "HK_APP_KEY";
    public static final String KEY_TT_LOG_APP_ID = "HK_TT_LOG_APP_ID";
    public static final String KEY_TT_LOG_APP_NAME = "HK_TT_LOG_APP_NAME";
    public static final String KEY_TT_AD_APP_ID = "HK_TT_AD_APP_ID";
    public static final String KEY_TT_AD_APP_NAME = "HK_TT_AD_APP_NAME";
    public static final String KEY_GDT_AD_APP_ID = "HK_GDT_AD_APP_ID";
    public static final String KEY_KS_APP_ID = "HK_KS_APP_ID";
    public static final String KEY_KS_APP_NAME = "HK_KS_APP_NAME";
    public static final String KEY_API_URL = "HK_API_URL";

    public static boolean loaded;

    public static int cachedAppId = 0;
    public static String cachedAppKey;

    public static int getAppId() {
        // Only a positive id counts as cached, so a stored value of 0 or less is looked up from
        // metadata again on every call.
        if (cachedAppId > 0) {
            return cachedAppId;
        }

        cachedAppId = MetaDataUtils.getInt(AppContextHolder.getContext(), KEY_APP_ID);
        return cachedAppId;
    }

    public static String getAppKey() {
        // An empty key is not treated as cached either. A null from metadata becomes "", so
        // callers never get null, but a missing key is looked up again each time.
        if (!TextUtils.isEmpty(cachedAppKey)) {
            return cachedAppKey;
        }
        cachedAppKey = MetaDataUtils.getString(AppContextHolder.getContext(), KEY_APP_KEY);
        if (cachedAppKey == null) {
            cachedAppKey = "";
        }
        return cachedAppKey;
    }

}
