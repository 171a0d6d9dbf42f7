/*
 * Loads here call back synchronously and never fail, unlike the TT ad SDK, which loads over the
 * network and calls back later.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the TT ad SDK's ad loader: every load answers at once (loaded, then cached).
 */
public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(slot)));
    }
}
