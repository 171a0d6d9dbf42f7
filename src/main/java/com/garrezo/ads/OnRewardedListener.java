package com.garrezo.ads;

/**
 * 奖励回调接口
 */
public interface OnRewardedListener {

    /**
     * 发放奖励
     */
    void onRewarded();

}
