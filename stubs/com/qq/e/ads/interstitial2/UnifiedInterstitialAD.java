package com.qq.e.ads.interstitial2;

import android.app.Activity;

/**
 * Stand-in for the GDT ad SDK's interstitial: received at once, and when shown opened, exposed
 * and closed at once.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId,
                                 UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADReceive();
    }

    public void show() {
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
