package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the TT ad SDK's rewarded video: when shown it plays at once through show,
 * complete, reward (the slot's name and amount) and close.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        listener.onAdClose();
    }
}
