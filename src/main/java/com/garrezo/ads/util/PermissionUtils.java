/*
 * Answers whether runtime permissions are granted, one at a time or all together, by comparing
 * ContextCompat's result with PERMISSION_GRANTED.
 */
package com.garrezo.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first denied permission; with no permissions given it returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
