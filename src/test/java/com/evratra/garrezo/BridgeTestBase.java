/*
 * Gives each test class one backend on a fixed port and gives each test a reset of static state,
 * plus helpers that poll the main looper and count the requests the backend kept. The configs are
 * copied once when the backend starts. Every reset installs a fresh deep copy of that snapshot, so
 * a test may edit backend.configs without affecting later tests.
 */
package com.evratra.garrezo;

import static org.junit.Assert.assertTrue;

import com.garrezo.ads.config.AppConfig;
import com.garrezo.ads.config.GarreZoImpl;
import com.garrezo.ads.config.LifecycleTracker;
import com.garrezo.ads.config.user.UniqueUserManager;
import com.garrezo.ads.core.report.ReportManager;
import com.garrezo.ads.loader.AdManager;
import com.garrezo.ads.loader.AdPlatform;
import com.garrezo.ads.util.DeviceUtils;
import com.garrezo.ads.util.Logger;
import com.garrezo.server.AdBackendServer;
import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Runs the program as it joins itself, against the backend stand-in on HK_API_URL's port; resets
 * the process-wide singletons after each test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {

    /**
     * Must equal the port in HK_API_URL, or the code's requests never reach this backend.
     */
    public static final int PORT = 38417;
    public static AdBackendServer backend;
    public static JsonObject configs;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new AdBackendServer(PORT);
        configs = backend.configs.deepCopy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void resetProcess() throws InterruptedException {
        // Lets the requests that this test's process still sends arrive first.
        for (int n = -1; n != backend.received.size(); Thread.sleep(100)) {
            // Because n starts at -1, the loop always does at least one read and one 100 ms sleep.
            // It ends once the received count stays the same across a 100 ms sleep.
            n = backend.received.size();
        }
        GarreZoImpl.instance = null;
        AdManager.instance = null;
        AdManager.rewardedAd = AdManager.interstitialAd = AdManager.fullscreenAd = null;
        ReportManager.instance = null;
        UniqueUserManager.instance = null;
        LifecycleTracker.instance = null;
        // A fresh JVM holds 0 and null in these statics, so the next read cannot reuse an earlier
        // test's values.
        AppConfig.cachedAppId = 0;
        AppConfig.cachedAppKey = null;
        DeviceUtils.imei = null;
        Logger.enabled = false;
        UnityPlayer.messages.clear();
        // Cleared only after the wait above, so late requests from this test are not counted by
        // the next one.
        backend.received.clear();
        backend.configs = configs.deepCopy();
    }

    /** Lets the main looper run until the condition holds, for at most 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            // Runs the main-looper tasks that are due, so callbacks posted there can make the
            // condition true; the sleep before it gives the backend thread time to answer.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts MainActivity and waits for the three ad configs. */
    public static ActivityController<MainActivity> startMain() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> AdManager.rewardedAd != null && AdManager.interstitialAd != null
                && AdManager.fullscreenAd != null);
        return controller;
    }

    public static <T> T loader(AdPlatform platform) {
        // The cast is unchecked, so a wrong T fails with ClassCastException only where the caller
        // uses the result.
        return (T) AdManager.getInstance().adLoaders.get(platform.getId());
    }

    /** The report events that the backend received with this name. */
    public static long count(String event) {
        return backend.received.stream().filter(e -> e.has("event") && e.get("event").getAsString().equals(event)).count();
    }

    public static long configRequests(String adType) {
        // Only ad_type is guarded by has; path needs no guard because the backend adds it to every
        // body it keeps, and && reads it only when ad_type matches.
        return backend.received.stream().filter(e -> e.has("ad_type") && e.get("ad_type").getAsString().equals(adType)
                && e.get("path").getAsString().equals("/ad/config")).count();
    }
}
