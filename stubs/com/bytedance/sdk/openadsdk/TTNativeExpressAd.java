package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the TT ad SDK's express interstitial: renders at once at the slot's accepted size,
 * and when shown is shown and dismissed at once.
 */
public class TTNativeExpressAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    private final AdSlot slot;
    private AdInteractionListener listener;

    TTNativeExpressAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        listener.onRenderSuccess(null, slot.width, slot.height);
    }

    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(null, 2);
        listener.onAdDismiss();
    }
}
