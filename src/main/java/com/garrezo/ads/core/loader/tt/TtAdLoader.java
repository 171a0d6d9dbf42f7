/*
 * Drives the TT ad SDK for three ad kinds that follow the same path. A load method builds an
 * AdSlot from the AdConfig and keeps the ad the SDK returns. A cached or rendered callback sets
 * that kind's ready flag, and a show or set-listener call stores the caller's listener and plays
 * the ad only when both the ad and its flag are set. attachActivity must come first, because
 * showing uses that activity. The SDK's interaction callbacks are relayed to the stored listener,
 * and each show callback clears its ready flag.
 */
package com.garrezo.ads.core.loader.tt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrezo.ads.config.AppConfig;
import com.garrezo.ads.loader.AdConfig;
import com.garrezo.ads.loader.AdLoader;
import com.garrezo.ads.loader.FullscreenCallback;
import com.garrezo.ads.loader.InterstitialListener;
import com.garrezo.ads.loader.RewardedListener;
import com.garrezo.ads.util.Logger;
import com.garrezo.ads.util.MetaDataUtils;
import com.garrezo.ads.util.StringUtils;

import java.util.List;

/**
 * TT loader that handles rewarded video, interstitials and fullscreen video.
 */
public class TtAdLoader implements AdLoader {

    public static final String TAG = "TTAdLoader";

    /**
     * Each is set when its ad is loaded and cleared when it is shown, so each ad is shown once.
     */
    public boolean rewardedReady;
    /**
     * Set by onRenderSuccess rather than by a cache callback, because an interstitial can be shown
     * only after it has rendered.
     */
    public boolean interstitialReady;
    public boolean fullscreenReady;

    /**
     * Set by attachActivity; every show call passes it to the SDK, so it must be attached before
     * any ad is shown.
     */
    public Activity activity;
    /**
     * Stays null when the meta-data is missing. In that case every load returns early.
     */
    public String appId = null;
    /**
     * Created by initialize only when appId is set; the appId checks at the top of each load keep
     * it from being used before then.
     */
    public TTAdNative adNative;
    /**
     * Each listener is replaced on every show or set call, and the interaction listeners relay to
     * whichever one is stored when an event arrives.
     */
    public RewardedListener rewardedListener;
    public InterstitialListener interstitialListener;
    public FullscreenCallback fullscreenListener;
    /**
     * Replaced by each successful load; showing also needs the matching ready flag.
     */
    public TTRewardVideoAd rewardVideoAd;
    public TTNativeExpressAd interstitialAd;
    public TTFullScreenVideoAd fullscreenAd;

    /**
     * Relays rewarded video events to rewardedListener: the SDK's show becomes ready, a verified
     * reward becomes rewarded, and close becomes video-complete.
     */
    public final TTRewardVideoAd.RewardAdInteractionListener rewardVideoListener =
            new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            Logger.debug(TAG, "onAdShow: 激励视频广告展示");
            // Cleared on show, so isReady reports false until a new video is cached.
            rewardedReady = false;
            rewardedListener.onRewardedReady();
        }

        @Override
        public void onAdVideoBarClick() {
            rewardedListener.onRewardedClicked();
        }

        @Override
        public void onVideoComplete() {
            // Mapped as GdtAdLoader maps it: playback completing is the completion report.
            rewardedListener.onRewardedClosed();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            Logger.debug(TAG, "onRewardVerify: " + rewardVerify + " " + rewardAmount + " " + rewardName);
            // The reward is passed on only when the SDK verified it; the amount and name are only
            // logged.
            if (rewardVerify) {
                rewardedListener.onRewarded();
            }
        }

        @Override
        public void onAdClose() {
            // Closing makes AdManager load the next ad.
            rewardedListener.onRewardedVideoComplete();
        }
    };

    /**
     * Relays interstitial events. A render success marks the ad ready, and a render failure is
     * only logged and leaves the flag as it was.
     */
    public final TTNativeExpressAd.AdInteractionListener interstitialAdListener =
            new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            interstitialListener.onInterstitialClicked();
        }

        @Override
        public void onAdShow(View view, int type) {
            Logger.debug(TAG, "onAdShow: 插屏广告展示");
            interstitialReady = false;
            interstitialListener.onInterstitialOpened();
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            Logger.debug(TAG, "onRenderFail: 插屏广告渲染失败 code= " + code + ", message= " + msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            interstitialReady = true;
        }

        @Override
        public void onAdDismiss() {
            interstitialListener.onInterstitialClosed();
        }
    };

    /**
     * Relays fullscreen events one for one to fullscreenListener, clearing the ready flag when the
     * ad shows.
     */
    public final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullscreenAdListener =
            new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            Logger.debug(TAG, "onAdShow: 全屏视频广告展示");
            fullscreenReady = false;
            fullscreenListener.onAdShow();
        }

        @Override
        public void onAdVideoBarClick() {
            fullscreenListener.onAdClicked();
        }

        @Override
        public void onVideoComplete() {
            fullscreenListener.onVideoComplete();
        }

        @Override
        public void onAdClose() {
            fullscreenListener.onAdClosed();
        }
    };

    @Override
    public void initialize(Context context) {
        Logger.debug(TAG, "初始化穿山甲广告SDK");
        appId = MetaDataUtils.getString(context, AppConfig.KEY_TT_AD_APP_ID);
        // An empty value counts as missing and is reset to null, because the loads test only for
        // null.
        if (StringUtils.isEmpty(appId)) {
            appId = null;
            Log.e(TAG, "HK_TT_AD_APP_ID meta-data not configured!");
            return;
        }
        // The app name is read from meta-data too; a missing name is passed on as null.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId)
                .appName(MetaDataUtils.getString(context, AppConfig.KEY_TT_AD_APP_NAME)).build());
        adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadRewardedAd(AdConfig config) {
        // Without an app id, adNative was never created, so returning here keeps the load from
        // using it.
        if (appId == null) return;

        AdSlot slot = new AdSlot.Builder().setCodeId(config.getCodeId()).setOrientation(config.getDirection())
                .setRewardName(config.getRewardName()).setRewardAmount(config.getRewardNums()).build();
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged; no flag changes and no retry happens here.
                Logger.debug(TAG, "onError: 激励视频广告错误 code= " + code + ", message= " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Keeping the ad is not enough to show it; rewardedReady waits for
                // onRewardVideoCached.
                rewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                rewardedReady = true;
            }
        });
    }

    @Override
    public void loadInterstitialAd(AdConfig config) {
        if (appId == null) return;

        AdSlot slot = new AdSlot.Builder().setCodeId(config.getCodeId())
                .setExpressViewAcceptedSize(config.getWide(), config.getHigh()).build();
        adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.debug(TAG, "onError: 插屏广告加载失败 code= " + code + ", message= " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad in the list is used; an empty or null list leaves the previous
                // interstitial in place.
                if (ads == null || ads.isEmpty()) return;
                interstitialAd = ads.get(0);
                // The listener is set before render, so that onRenderSuccess can mark the ad
                // ready.
                interstitialAd.setExpressInteractionListener(interstitialAdListener);
                interstitialAd.render();
            }
        });
    }

    @Override
    public void loadFullscreenAd(AdConfig config) {
        if (appId == null) return;

        AdSlot slot = new AdSlot.Builder().setCodeId(config.getCodeId()).setOrientation(config.getDirection()).build();
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.debug(TAG, "onError: 全屏视频广告错误 code= " + code + ", message= " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullscreenAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                fullscreenReady = true;
            }
        });
    }

    @Override
    public boolean isReady() {
        // Only the rewarded kind counts toward readiness; interstitial and fullscreen state is
        // read from their flags directly.
        return appId != null && rewardVideoAd != null && rewardedReady;
    }

    @Override
    public void showRewardedAd(int viewCount, RewardedListener listener) {
        this.rewardedListener = listener;
        // With no ready video, nothing is shown and no listener call is made, so the caller hears
        // nothing back from this loader.
        if (rewardVideoAd != null && rewardedReady) {
            rewardVideoAd.setRewardAdInteractionListener(rewardVideoListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
        // Storing the listener doubles as the show request; the interaction listener was already
        // set at load, so only the show call is needed.
        if (interstitialAd != null && interstitialReady) {
            interstitialAd.showInteractionExpressAd(activity);
        }
    }

    /**
     * AdManager hands the callback over when the fullscreen timer fires; a ready ad is shown then.
     */
    @Override
    public void setFullscreenListener(FullscreenCallback listener) {
        fullscreenListener = listener;
        if (fullscreenAd != null && fullscreenReady) {
            fullscreenAd.setFullScreenVideoAdInteractionListener(fullscreenAdListener);
            fullscreenAd.showFullScreenVideoAd(activity);
        }
    }
}
