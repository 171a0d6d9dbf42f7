package com.qq.e.ads.rewardvideo;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK's rewarded video: loads at once, and when shown plays at once
 * through show, expose, complete, reward and close.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADLoad();
        listener.onVideoCached();
    }

    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }
}
