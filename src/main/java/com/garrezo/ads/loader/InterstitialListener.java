/*
 * Interstitial events a loader forwards to AdManager for reporting and reloading.
 */
package com.garrezo.ads.loader;

public interface InterstitialListener {
    void onInterstitialOpened();

    void onInterstitialClicked();

    void onInterstitialClosed();
}
