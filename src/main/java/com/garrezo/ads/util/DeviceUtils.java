package com.garrezo.ads.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

public class DeviceUtils {

    public static final String TAG = "DeviceUtils";

    /**
     * Set by readImei; the device-info report carries it when set.
     */
    public static String imei;

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * Needs READ_PHONE_STATE; without it, or where the system refuses it, imei stays as it was.
     */
    public static void readImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            Logger.error(TAG, "readImei: " + e.getMessage());
        }
    }
}
