/*
 * Checks what the code sends to the backend and to Unity for unique-user lookups, for device
 * reports after a permission answer, and for pause, resume and play-time events. Each test drives
 * MainActivity or its sdk object, then polls until backend.received or UnityPlayer.messages shows
 * the expected entry.
 */
package com.evratra.garrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garrezo.ads.config.user.UniqueUserManager;
import com.garrezo.ads.internal.stats.PlayDurationStatsService;
import com.google.gson.JsonObject;
import com.garrezo.server.AdBackendServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class ReportsTest extends BridgeTestBase {

    /**
     * Overwrites found on each match, so the newest match wins; it is null when nothing matches,
     * which is why callers await a count first.
     */
    public static JsonObject last(String event) {
        JsonObject found = null;
        for (JsonObject e : backend.received) {
            if (e.has("event") && e.get("event").getAsString().equals(event)) found = e;
        }
        return found;
    }

    @Test
    public void uniqueUserFromBackendThenFromSavedCopy() throws Exception {
        MainActivity activity = startMain().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        activity.sdk.ActivityGetUniqueUser();
        await(() -> !backend.users.isEmpty());
        // The backend gives ids as U plus 100001 plus the number of users it already holds, so the
        // first device gets U100001; the test reads the id back rather than hard-coding it.
        String id = backend.users.values().iterator().next();
        await(() -> UnityPlayer.messages.contains("SDK.getUniqueUserSucceed(" + id + ")"));

        // The next process start reads the saved id.
        UniqueUserManager.instance = null;
        UniqueUserManager.getInstance().init();
        activity.sdk.ActivityGetUniqueUser();
        // Index 1 because index 0 holds the first answer; the next line proves the second answer
        // needed no second /user request.
        assertEquals("SDK.getUniqueUserSucceed(" + id + ")", UnityPlayer.messages.get(1));
        assertEquals(1, backend.received.stream().filter(e -> e.get("path").getAsString().equals("/user")).count());
    }

    @Test
    public void uniqueUserFailsWhenBackendUnreachable() throws Exception {
        backend.stop();
        try {
            new SDKCommonActivity().ActivityGetUniqueUser();
            await(() -> UnityPlayer.messages.contains("SDK.getUniqueUserFailed()"));
        } finally {
            // Done in finally so that a failed await still leaves a server on PORT for later tests
            // and for stopBackend.
            backend = new AdBackendServer(PORT);
        }
    }

    @Test
    public void permissionResultReadsImeiWhenPhoneStateGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = startMain().get();
        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        shadowOf(app).grantPermissions(phoneState);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");

        // 233 is the code MainActivity itself requests with (checked in StartTest). The permission
        // is already granted in the shadow, so only grantResults differs between the two calls.
        activity.onRequestPermissionsResult(233, phoneState, new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> count("device") == 1);
        assertFalse(last("device").has("imei"));
        activity.onRequestPermissionsResult(233, phoneState, new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits for the second report so that last reads the one sent after the granted answer.
        await(() -> count("device") == 2);
        assertEquals("860000000000001", last("device").get("imei").getAsString());
    }

    @Test
    public void pauseResumeAndPlayTime() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = startMain();
        // Forgets the service start made during startMain, so the next-started check below needs
        // resume to start the service again.
        app.clearStartedServices();
        controller.pause();
        await(() -> count("game_pause") == 1);
        controller.resume();
        // 2, not 1, because setup inside startMain already resumed once.
        await(() -> count("game_resume") == 2);
        assertEquals(PlayDurationStatsService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // Runs the service's onCreate, which Robolectric's startService only records and does not
        // perform.
        Robolectric.buildService(PlayDurationStatsService.class).create();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        await(() -> count("play_duration") == 1);
        // With a delta of 1000, anything from 59 000 to 61 000 ms passes for the looper's one
        // simulated minute.
        assertEquals(60000, last("play_duration").get("duration_ms").getAsLong(), 1000);

        controller.pause().stop().destroy();
        assertEquals(PlayDurationStatsService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }
}
