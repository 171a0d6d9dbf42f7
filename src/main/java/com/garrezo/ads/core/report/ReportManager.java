/*
 * Singleton whose methods each send one named event through AdApi.report. The launch event carries
 * the package name and the SDK version name and code, pause and resume carry the activity's class
 * name, and register and purchase carry no extra fields.
 */
package com.garrezo.ads.core.report;

import android.app.Activity;
import android.content.Context;

import com.garrezo.ads.BuildVersion;
import com.garrezo.ads.core.network.AdApi;

/**
 * Reports the game's launch, pause and resume, and the register and purchase conversions.
 */
public class ReportManager {

    public static ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * initialize only reports the launch; it keeps no reference to the context.
     */
    public void initialize(Context context) {
        AdApi.report("launch", "package", context.getPackageName(),
                "sdk_version", BuildVersion.getVersionName(), "sdk_code", BuildVersion.getVersionCode());
    }

    public void onGameResume(Activity activity) {
        AdApi.report("game_resume", "activity", activity.getClass().getName());
    }

    public void onGamePause(Activity activity) {
        AdApi.report("game_pause", "activity", activity.getClass().getName());
    }

    public void reportRegister() {
        AdApi.report("register");
    }

    public void reportPurchase() {
        AdApi.report("purchase");
    }
}
