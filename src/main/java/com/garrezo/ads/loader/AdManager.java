/*
 * Coordinates ads across platforms: init creates one loader per platform and initializes it, then
 * attachActivity hands each loader the Activity and starts three asynchronous config requests, one
 * per ad type. Each returned AdConfig is kept in a static field, and its adId picks the loader
 * asked to load that type. Show methods look the loader up again from the stored config, wrap
 * AdReporter calls in listeners, and refetch the config and reload after a close or completion.
 * Fullscreen callbacks are attached by a timer whose delay comes from the config's show rate.
 */
package com.garrezo.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.garrezo.ads.OnRewardedListener;
import com.garrezo.ads.config.AppContextHolder;
import com.garrezo.ads.loader.gdt.GdtAdLoaderFactory;
import com.garrezo.ads.core.loader.tt.TtAdLoaderFactory;
import com.garrezo.ads.core.network.AdApi;
import com.garrezo.ads.core.network.ApiCallback;
import com.garrezo.ads.core.report.ReportManager;
import com.garrezo.ads.util.Logger;
import com.garrezo.ads.util.StringUtils;

public class AdManager {

    public static final String TAG = "AdLoaderManager";

    /**
     * Keyed by AdPlatform id, with one TT and one GDT entry after initLoaders; an AdConfig adId
     * that matches neither yields a null loader and the request is dropped.
     */
    public final SparseArray<AdLoader> adLoaders;
    /**
     * Its runnable attaches fullscreen callbacks; bindFullscreenLoader and startTimer schedule it
     * and stopTimer cancels it.
     */
    public final RefreshHandler refreshHandler;

    /**
     * These three stay null until the matching config response arrives, and until then the show
     * and readiness methods neither load nor show anything.
     */
    public static AdConfig rewardedAd; // 激励视频广告配置
    public static AdConfig interstitialAd; // 插屏广告配置
    public static AdConfig fullscreenAd; // 全屏视频广告配置

    public static AdManager instance;

    public interface ConfigCallback {
        void onConfigLoaded(AdConfig config);
    }

    /**
     * Created lazily on the first call and reused after that.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager() {
        adLoaders = new SparseArray<>(2);
        refreshHandler = new RefreshHandler(new Runnable() {
            @Override
            public void run() {
                attachFullscreenCallbacks();
            }
        });
    }

    /**
     * Sends the screen orientation from the application Configuration with the request; on failure
     * the message is only logged, so the callback never runs and the stored config keeps its
     * previous value.
     */
    private void loadConfig(AdType adType, ConfigCallback callback) {
        int direction = AppContextHolder.getContext().getResources().getConfiguration().orientation;
        AdConfigRequest request = AdConfigRequest.from(adType);

        AdApi.getService().getAdConfig(request, direction).enqueue(new ApiCallback<AdConfig>() {
            @Override
            public void onSuccess(AdConfig response) {
                callback.onConfigLoaded(response);
            }

            @Override
            public void onFailure(String message) {
                Logger.error(TAG, message);
            }
        });
    }

    private void bindFullscreenLoader() {
        loadConfig(AdType.FULLSCREEN, new ConfigCallback() {
            @Override
            public void onConfigLoaded(AdConfig config) {
                // The config is stored before the code id check, so later show calls still find a
                // loader by adId even when nothing was loaded.
                setFullscreenAd(config);
                if (StringUtils.isEmpty(config.getCodeId())) {
                    Logger.error(TAG, "全屏视频广告代码位ID为null");
                    return;
                }
                AdLoader loader = getLoader(config.getAdId());
                if (loader != null) {
                    loader.loadFullscreenAd(config);
                    // Converts minutes to milliseconds, e.g. a show rate of 3 gives 3 * 60 * 1000
                    // = 180000 ms before the refresh runnable attaches fullscreen callbacks.
                    long delay = getFullscreenAd().getShowRate() * 60 * 1000;
                    refreshHandler.schedule(delay);
                }
            }
        });
    }

    private void bindInterstitialLoader() {
        loadConfig(AdType.INTERSTITIAL, new ConfigCallback() {
            @Override
            public void onConfigLoaded(AdConfig config) {
                setInterstitialAd(config);
                if (StringUtils.isEmpty(config.getCodeId())) {
                    Logger.error(TAG, "插屏广告代码位ID为null");
                    return;
                }

                AdLoader loader = getLoader(config.getAdId());
                if (loader != null) {
                    loader.loadInterstitialAd(config);
                }
            }
        });
    }

    private void bindRewardedLoader() {
        loadConfig(AdType.REWARDED, new ConfigCallback() {
            @Override
            public void onConfigLoaded(AdConfig config) {
                setRewardedAd(config);
                if (StringUtils.isEmpty(config.getCodeId())) {
                    Logger.error(TAG, "激励视频广告代码位ID为null");
                    return;
                }
                AdLoader loader = getLoader(config.getAdId());
                if (loader != null) {
                    loader.loadRewardedAd(config);
                }
            }
        });
    }

    public static AdConfig setFullscreenAd(AdConfig cfg) {
        fullscreenAd = cfg;
        return fullscreenAd;
    }

    public static AdConfig setInterstitialAd(AdConfig cfg) {
        interstitialAd = cfg;
        return interstitialAd;
    }

    public static AdConfig setRewardedAd(AdConfig cfg) {
        rewardedAd = cfg;
        return rewardedAd;
    }

    public static AdConfig getRewardedAd() {
        return rewardedAd;
    }

    public static AdConfig getInterstitialAd() {
        return interstitialAd;
    }

    public static AdConfig getFullscreenAd() {
        return fullscreenAd;
    }

    /**
     * SparseArray.put replaces an existing key, so calling init again swaps in new loaders rather
     * than adding more.
     */
    private void initLoaders() {
        // TT广告加载器
        AdLoader ttLoader = TtAdLoaderFactory.getInstance().create();
        adLoaders.put(AdPlatform.TT.getId(), ttLoader);
        // 广点通广告加载器
        AdLoader gdtLoader = GdtAdLoaderFactory.getInstance().create();
        adLoaders.put(AdPlatform.GDT.getId(), gdtLoader);
    }


    /**
     * The three requests run independently, so their callbacks can arrive in any order.
     */
    private void bindAllLoaders() {
        bindRewardedLoader();
        bindInterstitialLoader();
        bindFullscreenLoader();
    }

    /**
     * Must follow init: with an empty map the configs still load but no loader is found for them.
     */
    public void attachActivity(Activity activity) {
        // 向所有广告加载器传入Activity
        for (int i = 0; i < adLoaders.size(); i++) {
            AdLoader loader = adLoaders.valueAt(i);
            loader.attachActivity(activity);
        }

        // 加载广告
        bindAllLoaders();
    }

    public void init(Context context) {
        // 初始化广告SDK
        initLoaders();
        for (int i = 0; i < adLoaders.size(); i++) {
            AdLoader loader = adLoaders.valueAt(i);
            loader.initialize(context);
        }
    }

    private AdLoader getLoader(int platformId) {
        return adLoaders.get(platformId);
    }

    /**
     * Reports a request on every call, even when the result is false; a loader that is not ready
     * triggers a fresh config fetch and load, so each false poll starts another request. Returns
     * false when no rewarded config has arrived or its adId matches no loader.
     */
    public boolean isRewardedReady() {
        AdReporter.reportRequest();
        if (rewardedAd != null) {
            AdLoader loader = getLoader(rewardedAd.getAdId());
            if (loader != null) {
                boolean ready = loader.isReady();
                if (!ready) {
                    bindRewardedLoader();
                }
                return ready;
            }
        }
        return false;
    }

    /**
     * num goes to the loader as the view count and to the show report.
     */
    public void showRewarded(int num, OnRewardedListener callback) {
        if (rewardedAd != null) {
            AdLoader loader = getLoader(rewardedAd.getAdId());
            if (loader != null) {
                // Callback names do not match their moments: GdtAdLoader calls onRewardedReady
                // when the video shows, onRewardedClosed when playback completes, and
                // onRewardedVideoComplete when the ad closes, which is why that last one reloads.
                loader.showRewardedAd(num, new RewardedListener() {
                    @Override
                    public void onRewardedClicked() {
                        AdReporter.reportClick(getRewardedAd().getAdId(), AdType.REWARDED);
                    }

                    @Override
                    public void onRewardedReady() {
                        AdReporter.reportShow(getRewardedAd().getAdId(), AdType.REWARDED, num);
                        ReportManager.getInstance().reportRegister();
                    }

                    @Override
                    public void onRewardedClosed() {
                        AdReporter.reportComplete(getRewardedAd().getAdId(), AdType.REWARDED);
                    }

                    @Override
                    public void onRewardedVideoComplete() {
                        bindRewardedLoader();
                    }

                    @Override
                    public void onRewarded() {
                        callback.onRewarded();
                        ReportManager.getInstance().reportPurchase();
                    }
                });
            }
        }
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            AdLoader loader = getLoader(interstitialAd.getAdId());
            if (loader != null) {
                // Setting the listener is also the show step: GdtAdLoader shows a received
                // interstitial right here, and closing it refetches the config and loads the next
                // one.
                loader.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialClicked() {
                        AdReporter.reportClick(getInterstitialAd().getAdId(), AdType.INTERSTITIAL);
                    }

                    @Override
                    public void onInterstitialClosed() {
                        bindInterstitialLoader();
                    }

                    @Override
                    public void onInterstitialOpened() {
                        AdReporter.reportShow(getInterstitialAd().getAdId(), AdType.INTERSTITIAL, 0);
                    }
                });
            }
        }
    }

    /**
     * Does nothing before the fullscreen config arrives; uses the same minutes-to-milliseconds
     * delay as bindFullscreenLoader.
     */
    public void startTimer() {
        if (fullscreenAd != null) {
            long delay = getFullscreenAd().getShowRate() * 60 * 1000;
            refreshHandler.schedule(delay);
        }
    }

    public void stopTimer() {
        refreshHandler.cancel();
    }

    public void onDestroy() {
        stopTimer();
    }


    public void onPause() {
    }

    /**
     * Runs from refreshHandler; closing the fullscreen ad calls bindFullscreenLoader, which
     * reloads and schedules the timer again, so refreshes repeat while configs keep arriving.
     */
    private void attachFullscreenCallbacks() {
        if (fullscreenAd != null) {
            AdLoader loader = getLoader(fullscreenAd.getAdId());
            if (loader != null) {
                loader.setFullscreenListener(new FullscreenCallback() {
                    @Override
                    public void onAdClosed() {
                        bindFullscreenLoader();
                    }

                    @Override
                    public void onAdShow() {
                        AdReporter.reportShow(getFullscreenAd().getAdId(), AdType.FULLSCREEN, 0);
                    }

                    @Override
                    public void onAdClicked() {
                        AdReporter.reportClick(getFullscreenAd().getAdId(), AdType.FULLSCREEN);
                    }

                    @Override
                    public void onVideoComplete() {
                        AdReporter.reportComplete(getFullscreenAd().getAdId(), AdType.FULLSCREEN);
                    }
                });
            }
        }
    }
}
