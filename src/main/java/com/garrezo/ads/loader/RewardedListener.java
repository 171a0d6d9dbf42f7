/*
 * Rewarded ad events a loader forwards to AdManager for reporting, reloading and rewarding.
 */
package com.garrezo.ads.loader;

public interface RewardedListener {
    void onRewardedClicked();

    void onRewardedReady();

    void onRewardedVideoComplete();

    void onRewarded();

    void onRewardedClosed();
}
