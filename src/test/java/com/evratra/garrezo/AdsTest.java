/*
 * Robolectric tests that drive MainActivity's bridge the way the game would. They check what the
 * SDK sends to a fake backend and to Unity. Each test sets the ad configs or advances time on the
 * main looper, then waits with await until the expected report counts, config requests and loader
 * flags appear.
 */
package com.evratra.garrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garrezo.ads.core.loader.tt.TtAdLoader;
import com.garrezo.ads.loader.AdConfig;
import com.garrezo.ads.loader.AdManager;
import com.garrezo.ads.loader.AdPlatform;
import com.garrezo.ads.loader.gdt.GdtAdLoader;
import com.qq.e.comm.util.AdError;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

public class AdsTest extends BridgeTestBase {

    @Test
    public void rewardedOnGdt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        // Called before setup, so no loader is ready yet, and the bridge answers with ShowADError
        // and a toast.
        activity.sdk.ActivityShowRewardVideoAd(1, activity);
        await(() -> UnityPlayer.messages.contains("SDK.ShowADError()"));
        assertEquals("暂无奖励视频广告可以展示", ShadowToast.getTextOfLatestToast());

        // setup takes the activity through create, start and resume, which lets the loaders fetch
        // configs and load ads.
        controller.setup();
        GdtAdLoader gdt = (GdtAdLoader) loader(AdPlatform.GDT);
        await(gdt::isReady);
        activity.sdk.ActivityShowRewardVideoAd(3, activity);
        await(() -> UnityPlayer.messages.contains("SDK.ShowADPlayCompleted()"));
        // One shown rewarded ad gives one show and one completion, and the reload after it makes
        // the second REWARDED config request.
        await(() -> count("ad_show") == 1 && count("ad_complete") == 1 && count("register") == 1
                && count("purchase") == 1 && configRequests("REWARDED") == 2 && gdt.isReady());

        // A cached video that fails is not ready any more; the next call loads another.
        gdt.rewardVideoListener.onError(new AdError(5012, "video error"));
        UnityPlayer.messages.clear();
        activity.sdk.ActivityShowRewardVideoAd(1, activity);
        // ShowADError comes back because the failed video is no longer ready, yet the call still
        // makes a third config request that loads another video.
        await(() -> UnityPlayer.messages.contains("SDK.ShowADError()") && configRequests("REWARDED") == 3
                && gdt.isReady());
    }

    @Test
    public void interstitialOnGdtShownWhenReadyAndReloadedAfterClose() throws Exception {
        MainActivity activity = startMain().get();
        GdtAdLoader gdt = (GdtAdLoader) loader(AdPlatform.GDT);
        // Two calls made before anything is ready each fetch an interstitial config, and neither
        // shows an ad.
        activity.sdk.ActivityShowInteractionAd();
        activity.sdk.ActivityShowInteractionAd();
        await(() -> configRequests("INTERSTITIAL") == 2 && gdt.interstitialReady);
        activity.sdk.ActivityShowInteractionAd();
        // The sleep and recheck confirm that the show count stays at two rather than growing.
        await(() -> count("ad_show") == 2);
        Thread.sleep(200);
        assertEquals(2, count("ad_show"));
    }

    @Test
    public void configRules() throws Exception {
        // An empty code_id on the rewarded config and an adwords_id that no AdPlatform has on the
        // interstitial config leave both GDT ads unloaded.
        backend.configs.getAsJsonObject("REWARDED").addProperty("code_id", "");
        backend.configs.getAsJsonObject("INTERSTITIAL").addProperty("adwords_id", 9);
        startMain();
        GdtAdLoader gdt = (GdtAdLoader) loader(AdPlatform.GDT);
        assertNull(gdt.rewardVideoAd);
        assertNull(gdt.interstitialAd);

        // The fullscreen ad's close fetches its config again; the backend then has none.
        AdConfig fullscreen = AdManager.fullscreenAd;
        backend.configs.remove("FULLSCREEN");
        // Advancing a minute fires the fullscreen ad. The log wait proves the refetch failed, and
        // assertSame proves the failure left the old config in place.
        ShadowLooper.idleMainLooper(1, MINUTES);
        await(() -> ShadowLog.getLogsForTag(AdManager.TAG).stream().anyMatch(l -> l.msg.contains("HTTP 404")));
        assertSame(fullscreen, AdManager.fullscreenAd);
    }

    @Test
    public void fullscreenOnTtTimer() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        TtAdLoader tt = (TtAdLoader) loader(AdPlatform.TT);
        // At 59 seconds the fullscreen ad is cached but not shown; the 60th second fires the
        // timer.
        ShadowLooper.idleMainLooper(59, SECONDS);
        assertTrue(tt.fullscreenReady);
        ShadowLooper.idleMainLooper(1, SECONDS);
        await(() -> count("ad_show") == 1 && count("ad_complete") == 1 && configRequests("FULLSCREEN") == 2
                && tt.fullscreenReady);
        // Each further minute shows the reloaded ad and fetches the next config.
        ShadowLooper.idleMainLooper(1, MINUTES);
        await(() -> count("ad_show") == 2 && configRequests("FULLSCREEN") == 3 && tt.fullscreenReady);

        // While the activity is paused, five more minutes pass and the cached ad stays unshown.
        controller.pause();
        ShadowLooper.idleMainLooper(5, MINUTES);
        assertTrue(tt.fullscreenReady);
    }

    @Test
    public void rewardedAndInterstitialOnTt() throws Exception {
        // Both configs point at TT, so every ad in this test goes through TtAdLoader.
        backend.configs.getAsJsonObject("REWARDED").addProperty("adwords_id", AdPlatform.TT.getId());
        backend.configs.getAsJsonObject("INTERSTITIAL").addProperty("adwords_id", AdPlatform.TT.getId());
        MainActivity activity = startMain().get();
        TtAdLoader tt = (TtAdLoader) loader(AdPlatform.TT);
        await(() -> tt.isReady() && tt.interstitialReady);
        activity.sdk.ActivityShowRewardVideoAd(2, activity);
        await(() -> UnityPlayer.messages.contains("SDK.ShowADPlayCompleted()") && count("purchase") == 1);
        activity.sdk.ActivityShowInteractionAd();
        await(() -> count("ad_show") == 2 && configRequests("INTERSTITIAL") == 2 && tt.interstitialReady);
        // Every report that names a platform names TT.
        assertTrue(backend.received.stream().filter(e -> e.has("adwords_id"))
                .allMatch(e -> e.get("adwords_id").getAsInt() == AdPlatform.TT.getId()));
    }
}
