/*
 * Plays one session from start to destroy in a single test, in the order a game makes its calls,
 * and prints both sides' records instead of asserting. It finds the backend port by reading
 * HK_API_URL out of the manifest and resets no static state afterwards. Each step lets 25 rounds
 * pass on the main looper before printing its label, so the output of a step's callbacks appears
 * above that label.
 */
package com.evratra.garrezo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garrezo.ads.internal.stats.PlayDurationStatsService;
import com.garrezo.server.AdBackendServer;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Does Unity's part: hosts MainActivity, makes the calls that the game's scripts make on the
 * bridge, and prints what Unity and the backend stand-in received. Run with
 * mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    static AdBackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher url = Pattern.compile("\"HK_API_URL\" android:value=\"http://127.0.0.1:(\\d+)/").matcher(manifest);
        // With no match, group(1) below throws IllegalStateException.
        url.find();
        backend = new AdBackendServer(Integer.parseInt(url.group(1)));
    }

    static void step(String what) throws InterruptedException {
        // About half a second in total: 25 sleeps of 20 ms, each followed by running the due
        // main-looper tasks; unlike await, it checks nothing.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("---- " + what);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Builds the service from the intent recorded at app start, so play time is tracked from
        // the first step.
        ServiceController<PlayDurationStatsService> stats = Robolectric.buildService(PlayDurationStatsService.class,
                shadowOf(app).getNextStartedService()).create();
        step("game started");

        // Without setup the activity is only constructed, so the rewarded call below comes before
        // onCreate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        activity.sdk.ActivityShowRewardVideoAd(1, activity);
        step("rewarded video asked before any ad is ready");

        controller.setup();
        step("main activity created");

        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        shadowOf(app).grantPermissions(phoneState);
        // Grants in the shadow first, then answers GRANTED under request code 233, as happens
        // after the user accepts.
        activity.onRequestPermissionsResult(233, phoneState, new int[]{PackageManager.PERMISSION_GRANTED});
        step("phone state granted");

        activity.sdk.ActivityGetUniqueUser();
        step("unique user asked");

        activity.sdk.ActivityShowRewardVideoAd(1, activity);
        step("rewarded video shown");

        activity.sdk.ActivityShowInteractionAd();
        step("interstitial shown");

        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        step("one minute played");

        controller.pause();
        step("paused");
        controller.resume();
        step("resumed");
        controller.pause().stop().destroy();
        // The shadow only records a stop request, so the service is destroyed by hand.
        stats.destroy();
        step("destroyed");

        System.out.println("Unity received: " + UnityPlayer.messages);
        System.out.println("Backend received: " + backend.received.stream()
                .map(r -> r.has("event") ? r.get("event").getAsString() : r.get("path") + " " + r.get("ad_type"))
                .collect(Collectors.toList()));
        backend.stop();
    }
}
