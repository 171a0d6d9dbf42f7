/*
 * Static facade over the single GarreZoImpl instance: every ad, permission, user and lifecycle
 * call is forwarded to it, except setLoggerEnabled, which goes to Logger. getUniqueUser,
 * isRewardVideoAdReady, showInterstitialAd and showRewardVideoAd reach GarreZoImpl's main-thread
 * checks and throw IllegalStateException when called from other threads. requestPermissions pairs
 * with onRequestPermissionsResult, and the lifecycle methods should be called from the host
 * activity's matching callbacks.
 */
package com.garrezo.ads;

import android.app.Activity;

import com.garrezo.ads.config.GarreZoImpl;
import com.garrezo.ads.util.Logger;

/**
 * 应用入口
 */
public class GarreZoAds {

    public static GarreZoImpl getImpl() {
        // The first call from any method creates the singleton lazily; its context stays null
        // until init runs.
        return GarreZoImpl.getInstance();
    }

    /**
     * 获取唯一用户ID
     * @param callback 回调
     */
    public static void getUniqueUser(ResultCallback<String> callback) {
        // The result arrives later through the callback, not as a return value.
        getImpl().getUniqueUser(callback);
    }

    /**
     * 是否有可以展示的激励视频广告
     */
    public static boolean isRewardVideoAdReady() {
        return getImpl().isRewardVideoAdReady();
    }

    /**
     * Activity销毁时调用
     */
    public static void onMainActivityDestroyed() {
        getImpl().onMainActivityDestroyed();
    }

    /**
     * Activity暂停时调用
     */
    public static void onMainActivityPaused() {
        getImpl().onMainActivityPaused();
    }

    /**
     * Activity创建时调用
     * @param activity 创建的activity
     */
    public static void onMainActivityCreated(Activity activity) {
        getImpl().onMainActivityCreated(activity);
    }

    /**
     * Activity恢复时调用
     */
    public static void onMainActivityResumed() {
        getImpl().onMainActivityResumed();
    }

    /**
     * 权限申请回调结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // Only request code 233 with phone state granted as the first permission leads to an IMEI
        // read, but device info is collected for any code.
        getImpl().onPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 请求权限，与 onRequestPermissionsResult 配套使用
     * @param activity 当前运行的 Activity
     */
    public static void requestPermissions(Activity activity) {
        getImpl().requestPermissions(activity);
    }

    /**
     * 设置应用日志是否启用
     */
    public static void setLoggerEnabled(boolean enabled) {
        Logger.setEnabled(enabled);
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitialAd() {
        getImpl().showInterstitialAd();
    }

    /**
     * 展示激励视频广告
     * @param action 当前广告展示的行为Id
     */
    public static void showRewardVideoAd(int action, OnRewardedListener listener) {
        getImpl().showRewardVideoAd(action, listener);
    }

    /**
     * 展示激励视频广告
     */
    public static void showRewardVideoAd(OnRewardedListener listener) {
        // Action id 0 is used when the caller gives none.
        showRewardVideoAd(0, listener);
    }

}
