package com.garrezo.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public class MetaDataUtils {

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns 0 when the key is missing or not a number.
     */
    public static int getInt(Context context, String key) {
        Bundle data = metaData(context);
        return data == null ? 0 : data.getInt(key);
    }

    /**
     * A numeric value is returned as its text; null when the key is missing.
     */
    public static String getString(Context context, String key) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
