/*
 * Process-wide singleton that holds the application context and the current activity and drives
 * the ad manager, reporting, the play-duration service and device-info collection. init stores the
 * context and starts those parts, so it must run before anything that reads the context, such as
 * AppContextHolder or the resume path. The activity lifecycle calls keep currentActivity in step:
 * create sets it, pause and resume pass it to reporting, and destroy clears it and stops the
 * duration service. The user and ad calls reject use from any thread but the main one.
 */
package com.garrezo.ads.config;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.garrezo.ads.OnRewardedListener;
import com.garrezo.ads.ResultCallback;
import com.garrezo.ads.loader.AdManager;
import com.garrezo.ads.core.report.ReportManager;
import com.garrezo.ads.config.user.UniqueUserManager;
import com.garrezo.ads.internal.stats.PlayDurationStatsService;
import com.garrezo.ads.util.DeviceUtils;
import com.garrezo.ads.util.Logger;
import com.garrezo.ads.util.PermissionUtils;
import com.garrezo.ads.util.ThreadUtils;

import java.util.List;

public class GarreZoImpl {

    public static final String TAG = "GarreZoAds";

    public static final String PHONE_STATE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    public static final String STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

    public static GarreZoImpl instance;

    /**
     * 获取全局单例
     */
    public static GarreZoImpl getInstance() {
        if (instance == null) {
            synchronized (GarreZoImpl.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new GarreZoImpl();
                }
            }
        }
        return instance;
    }

    public Context appContext;

    public Activity currentActivity;

    public Context getContext() {
        return appContext;
    }


    public static void assertMainThread(String method) {
        // It throws instead of posting to the main thread, so callers must switch threads
        // themselves.
        if (!ThreadUtils.isMainThread()) {
            throw new IllegalStateException("方法 " + method + "不能在子线程中调用！");
        }
    }

    public void getUniqueUser(ResultCallback<String> callback) {
        assertMainThread("getUniqueUser");
        UniqueUserManager.getInstance().getUniqueUser(callback);
    }

    public void requestPermissions(Activity activity) {
        String[] permissions;
        // From Android 10 only storage is requested, since ordinary apps there can no longer read
        // device identifiers such as the IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{STORAGE_PERMISSION,};
        } else {
            permissions = new String[]{PHONE_STATE_PERMISSION, STORAGE_PERMISSION,};
        }
        // When PermissionUtils reports the permissions as held, no dialog is shown and this call
        // produces no result callback.
        if (!PermissionUtils.hasPermissions(activity, permissions)) {
            // 233 为权限申请的请求码，与 onPermissionsResult 对应
            ActivityCompat.requestPermissions(activity, permissions, 233);
        }
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 233:
                // Only the first entry is checked. Before Q it is phone state: for example, on
                // Android 9 with both granted, permissions[0] is READ_PHONE_STATE and
                // grantResults[0] is GRANTED, so readImei runs. On Q the first entry is storage,
                // so this branch is skipped.
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(PHONE_STATE_PERMISSION)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Logger.debug(TAG, "onRequestPermissionsResult: 读取手机imei权限已获取");
                        DeviceUtils.readImei(appContext);
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every request code, whether or not anything was granted.
        DeviceInfoCollector.collect();
    }

    public void init(Context context) {
        appContext = context;
        // appContext is set first because the user-agent read and the later steps use it.
        Logger.debug(TAG, "ua = " + DeviceUtils.getUserAgent(appContext));

        UniqueUserManager.getInstance().init();
        AdManager.getInstance().init(context);

        // At startup, device info is collected only before Q and only when phone state is already
        // granted; otherwise collection waits for onPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            DeviceInfoCollector.collect();
        }

        PlayDurationStatsService.start(context);
        ReportManager.getInstance().initialize(context);

    }

    public void onMainActivityCreated(Activity activity) {
        currentActivity = activity;
        AdManager.getInstance().attachActivity(activity);
    }

    public void onMainActivityPaused() {
        // currentActivity is null before onMainActivityCreated and after destroy. In that case
        // reporting is skipped, but the tracker and the timer still update.
        if (currentActivity != null) {
            ReportManager.getInstance().onGamePause(currentActivity);
        }
        LifecycleTracker.getInstance().onPause();
        AdManager.getInstance().stopTimer();
    }

    public void onMainActivityResumed() {
        if (currentActivity != null) {
            ReportManager.getInstance().onGameResume(currentActivity);
        }
        LifecycleTracker.getInstance().onResume();
        AdManager.getInstance().startTimer();

        // Needs appContext from init, because getSystemService is called on it directly.
        ActivityManager am = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            boolean running = false;
            // Checks at most 4 running services by full class name, and restarts the duration
            // service when it is not among them.
            List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(4);
            if (infos != null) {
                for (ActivityManager.RunningServiceInfo info : infos) {
                    if (info.service.getClassName()
                            .equals("com.garrezo.ads.internal.stats.PlayDurationStatsService")) {
                        running = true;
                    }
                }
            }
            if (!running) {
                PlayDurationStatsService.start(appContext);
            }
        }
    }

    public void onMainActivityDestroyed() {
        // Cleared before teardown, so later pause or resume calls skip reporting.
        currentActivity = null;
        AdManager.getInstance().onDestroy();
        PlayDurationStatsService.stop(appContext);
    }

    public void showInterstitialAd() {
        assertMainThread("showInterstitialAd");
        AdManager.getInstance().showInterstitial();
    }

    public boolean isRewardVideoAdReady() {
        assertMainThread("isRewardVideoAdReady");
        return AdManager.getInstance().isRewardedReady();
    }

    public void showRewardVideoAd(int action, OnRewardedListener listener) {
        assertMainThread("showRewardVideoAd");
        // action goes to the ad manager unchanged; the facade overload without an action passes 0.
        AdManager.getInstance().showRewarded(action, listener);
    }

}
