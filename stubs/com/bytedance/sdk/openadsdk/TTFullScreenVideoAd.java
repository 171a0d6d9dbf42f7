package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the TT ad SDK's fullscreen video: when shown it plays at once through show,
 * complete and close.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onAdClose();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }
}
