/*
 * Contract each ad platform implements so AdManager can drive them alike: initialize, attach an
 * Activity, load from an AdConfig, then show; the factory builds one loader per platform.
 */
package com.garrezo.ads.loader;

import android.app.Activity;
import android.content.Context;

public interface AdLoader {
    void initialize(Context context);
    void attachActivity(Activity activity);
    void loadFullscreenAd(AdConfig config);
    void loadRewardedAd(AdConfig config);
    boolean isReady();
    void loadInterstitialAd(AdConfig config);
    void setFullscreenListener(FullscreenCallback listener);
    void setInterstitialListener(InterstitialListener listener);
    void showRewardedAd(int viewCount, RewardedListener listener);

    interface AdLoaderFactory {
        AdLoader create();
    }
}
