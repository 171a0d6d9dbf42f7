package com.evratra.garrezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.garrezo.ads.core.loader.tt.TtAdLoader;
import com.garrezo.ads.internal.stats.PlayDurationStatsService;
import com.garrezo.ads.loader.AdPlatform;
import com.garrezo.ads.loader.gdt.GdtAdLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends BridgeTestBase {

    @Test
    public void startInitialisesLoadersReportsLaunchAndStartsPlayTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("1101152570", this.<GdtAdLoader>loader(AdPlatform.GDT).appId);
        assertTrue(this.<TtAdLoader>loader(AdPlatform.TT).adNative != null);
        assertEquals(PlayDurationStatsService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        await(() -> count("launch") == 1);
        System.out.println(backend.received);
    }
}
