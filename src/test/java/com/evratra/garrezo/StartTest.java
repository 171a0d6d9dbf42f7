/*
 * Covers what happens from app start through MainActivity creation: loaders built for both ad
 * platforms, the launch report, the play-time service start, the permission request and each ad
 * loaded on its platform. It also checks the logger switch, the id and key AppConfig returns, and
 * a few helper calls.
 */
package com.evratra.garrezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.garrezo.ads.GarreZoAds;
import com.garrezo.ads.config.AppConfig;
import com.garrezo.ads.core.loader.tt.TtAdLoader;
import com.garrezo.ads.internal.stats.PlayDurationStatsService;
import com.garrezo.ads.loader.AdManager;
import com.garrezo.ads.loader.AdPlatform;
import com.garrezo.ads.loader.gdt.GdtAdLoader;
import com.garrezo.ads.util.Logger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends BridgeTestBase {

    @Test
    public void startInitialisesLoadersReportsLaunchAndStartsPlayTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("1101152570", ((GdtAdLoader) loader(AdPlatform.GDT)).appId);
        assertNotNull(((TtAdLoader) loader(AdPlatform.TT)).adNative);
        assertEquals(PlayDurationStatsService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        await(() -> count("launch") == 1);
        // get(0) assumes the launch report is the first request the backend received in this test.
        assertEquals("1.1.0", backend.received.get(0).get("sdk_version").getAsString());
    }

    @Test
    public void createAsksStorageAloneOnSdk35AndLoadsEachAdOnItsPlatform() throws Exception {
        MainActivity activity = startMain().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(233, request.requestCode);
        // Exactly one permission is expected, so adding another to the request breaks this check.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        int orientation = activity.getResources().getConfiguration().orientation;
        // Compared with the Configuration value; for example, ORIENTATION_PORTRAIT is 1.
        assertEquals(orientation, AdManager.fullscreenAd.getDirection());
        GdtAdLoader gdt = (GdtAdLoader) loader(AdPlatform.GDT);
        // The ready flags are already set within startMain's wait, since the SDK classes used here
        // call back synchronously on load.
        assertTrue(gdt.isReady() && gdt.interstitialReady);
        assertTrue(((TtAdLoader) loader(AdPlatform.TT)).fullscreenReady);
    }

    @Test
    public void loggerSwitchTurnsDebugLogOnAndOff() {
        GarreZoAds.setLoggerEnabled(true);
        Logger.debug("LoggerSwitch", "on");
        GarreZoAds.setLoggerEnabled(false);
        Logger.debug("LoggerSwitch", "off");
        // With the switch off, the second call logs nothing, so the tag holds one entry;
        // resetProcess later sets Logger.enabled back to false.
        assertEquals(1, ShadowLog.getLogsForTag("LoggerSwitch").size());
        assertEquals("on", ShadowLog.getLogsForTag("LoggerSwitch").get(0).msg);
    }

    @Test
    public void appConfigReadsIdAndKeyFromManifest() {
        // resetProcess clears the cached id and key, so each test reads these anew.
        assertEquals(10086, AppConfig.getAppId());
        assertEquals("demo-app-key", AppConfig.getAppKey());
    }

    @Test
    public void bytedanceHelpers() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(am.getLargeMemoryClass(), com.bytedance.common.a.a.a(am));
        assertEquals(-1, com.bytedance.common.a.a.a(null));

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 221 225 472, above Integer.MAX_VALUE, so it survives only as a long.
        info.totalMem = 3L << 30;
        assertEquals(3L << 30, com.bytedance.common.a.b.a(info));

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = app.getSharedPreferences("helpers", 0);
        com.bytedance.common.utility.c.a.a(prefs.edit().putString("k", "v"));
        // This call passes if it returns without throwing.
        com.bytedance.common.utility.c.a.a(null);
        assertEquals("v", prefs.getString("k", null));
    }
}
