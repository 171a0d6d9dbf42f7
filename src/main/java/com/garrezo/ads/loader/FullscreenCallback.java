package com.garrezo.ads.loader;

/**
 * Fullscreen video events passed on from the platform loader.
 */
public interface FullscreenCallback {
    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onAdClosed();
}
