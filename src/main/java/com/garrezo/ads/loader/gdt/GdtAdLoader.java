/*
 * Implements AdLoader on the com.qq.e ad SDK for rewarded videos and interstitials. initialize
 * reads the app id from manifest meta-data, and each load builds a new SDK ad object from that id
 * and the config's code id. SDK callbacks set or clear the readiness flags and forward events to
 * the listeners AdManager supplies. Ads are shown only from showRewardedAd and
 * setInterstitialListener, and only while the matching flag is set.
 */
package com.garrezo.ads.loader.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garrezo.ads.config.AppConfig;
import com.garrezo.ads.loader.AdConfig;
import com.garrezo.ads.loader.AdLoader;
import com.garrezo.ads.loader.FullscreenCallback;
import com.garrezo.ads.loader.InterstitialListener;
import com.garrezo.ads.loader.RewardedListener;
import com.garrezo.ads.util.Logger;
import com.garrezo.ads.util.MetaDataUtils;
import com.garrezo.ads.util.StringUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtAdLoader implements AdLoader {

    public static final String TAG = "GDTAdLoader";

    /**
     * Set when the video is cached and cleared when it is shown or fails, so each loaded video is
     * shown once.
     */
    public boolean rewardedReady;
    /**
     * Set when the SDK reports a received interstitial and cleared on exposure;
     * setInterstitialListener shows only while it is true.
     */
    public boolean interstitialReady;

    public Context context;
    public Activity activity;
    /**
     * Stays null unless initialize finds a positive meta-data id; while null, both load methods
     * return at once.
     */
    public String appId = null;
    /**
     * Assigned in showRewardedAd just before showAD, so it is in place for the show-time SDK
     * callbacks below.
     */
    public RewardedListener rewardedListener;
    public InterstitialListener interstitialListener;
    public UnifiedInterstitialAD interstitialAd;
    public RewardVideoAD rewardVideoAd;


    /**
     * Translates SDK rewarded-video events into RewardedListener calls; AdManager relies on this
     * exact mapping.
     */
    public final RewardVideoADListener rewardVideoListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            Logger.debug(TAG, "onADLoad: " + "激励视频广告加载成功");
        }

        @Override
        public void onVideoCached() {
            Logger.debug(TAG, "onVideoCached: " + "激励视频广告缓存成功");
            rewardedReady = true;
        }

        @Override
        public void onADShow() {
            Logger.debug(TAG, "onADShow: " + "激励视频广告展示成功");
            rewardedReady = false;
            // AdManager treats this call as the show moment and reports the show there.
            rewardedListener.onRewardedReady();
        }

        @Override
        public void onADExpose() {
            Logger.debug(TAG, "onADExpose: " + "激励视频广告曝光");
        }

        @Override
        public void onReward() {
            Logger.debug(TAG, "onReward: " + "发放奖励");
            rewardedListener.onRewarded();
        }

        @Override
        public void onADClick() {
            Logger.debug(TAG, "onADClick: " + "激励视频广告点击");
            rewardedListener.onRewardedClicked();
        }

        @Override
        public void onVideoComplete() {
            Logger.debug(TAG, "onVideoComplete: " + "激励视频广告播放完成");
            // Playback completion is passed on through onRewardedClosed, which AdManager reports
            // as completion.
            rewardedListener.onRewardedClosed();
        }

        @Override
        public void onADClose() {
            Logger.debug(TAG, "onADClose: " + "激励视频广告关闭");
            // The SDK's close becomes onRewardedVideoComplete, which makes AdManager fetch a new
            // config and load the next video.
            rewardedListener.onRewardedVideoComplete();
        }

        @Override
        public void onError(AdError error) {
            // A failed video is not shown again: AdManager reloads on its next isRewardedReady
            // check.
            rewardedReady = false;
            Logger.debug(TAG, "onError: " + "激励视频广告错误 code= " + error.getErrorCode() + ", message= " + error.getErrorMsg());
        }
    };

    public final UnifiedInterstitialADListener interstitialAdListener = new UnifiedInterstitialADListener() {
        @Override
        public void onNoAD(AdError error) {
            // Only logged: interstitialReady is left as it was and no listener is told, so nothing
            // reloads from here.
            Logger.debug(TAG, "onNoAD: " + "插屏广告加载失败 " + error.getErrorMsg());

        }

        @Override
        public void onADReceive() {
            Logger.debug(TAG, "onADReceive: " + "插屏广告渲染成功");
            interstitialReady = true;
        }

        @Override
        public void onADExposure() {
            Logger.debug(TAG, "onADExposure: " + "插屏广告曝光");
            //曝光后标记为未就绪
            interstitialReady = false;
        }

        @Override
        public void onADClicked() {
            Logger.debug(TAG, "onADClicked: " + "插屏广告点击");
            interstitialListener.onInterstitialClicked();
        }

        @Override
        public void onADClosed() {
            Logger.debug(TAG, "onADClosed: " + "插屏广告关闭");
            interstitialListener.onInterstitialClosed();
        }

        @Override
        public void onADLeftApplication() {
            Logger.debug(TAG, "onADLeftApplication: " + "插屏广告-离开次App");
        }

        @Override
        public void onADOpened() {
            Logger.debug(TAG, "onADOpened: " + "插屏广告打开");
            interstitialListener.onInterstitialOpened();
        }
    };


    @Override
    public void loadRewardedAd(AdConfig config) {
        if (appId == null) return;

        // Each load replaces the previous SDK object; the video becomes showable once
        // onVideoCached sets rewardedReady.
        rewardVideoAd = new RewardVideoAD(context, appId, config.getCodeId(), rewardVideoListener);
        rewardVideoAd.loadAD();
    }

    @Override
    public void initialize(Context context) {
        Logger.debug(TAG, "初始化广点通广告SDK");

        this.context = context;

        // 读取广点通应用ID
        int gdtAppId = MetaDataUtils.getInt(context, AppConfig.KEY_GDT_AD_APP_ID);
        // Only a positive id is accepted; zero or negative leaves appId null, which disables
        // loading.
        if (gdtAppId > 0) {
            appId = String.valueOf(gdtAppId);
        } else {
            Log.e(TAG, "HK_GDT_APP_ID meta-data not configured!");
        }

    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadFullscreenAd(AdConfig config) {

    }


    /**
     * Reflects rewarded video state only; AdManager uses it solely through isRewardedReady.
     */
    @Override
    public boolean isReady() {
        return StringUtils.isNotEmpty(appId) && rewardVideoAd != null && rewardedReady;
    }

    @Override
    public void loadInterstitialAd(AdConfig config) {
        if (appId == null) return;

        // Uses the attached Activity, so attachActivity must run before this load.
        interstitialAd = new UnifiedInterstitialAD(activity, appId, config.getCodeId(), interstitialAdListener);
        interstitialAd.loadAD();
    }

    @Override
    public void setFullscreenListener(FullscreenCallback fullscreenListener) {

    }

    /**
     * Stores the listener and immediately shows a received, not yet exposed interstitial;
     * otherwise nothing is shown and the listener just waits.
     */
    @Override
    public void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
        if (interstitialAd != null && interstitialReady) {
            interstitialAd.show();
        }
    }

    /**
     * The listener is stored even when nothing is ready; then no video plays and no callback
     * reaches the caller.
     */
    @Override
    public void showRewardedAd(int viewCount, RewardedListener listener) {
        this.rewardedListener = listener;
        if (rewardVideoAd != null && rewardedReady) {
            rewardVideoAd.showAD();
        }
    }

}
