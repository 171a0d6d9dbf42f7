/*
 * Drains LifecycleTracker's foreground time into play_duration reports while the service runs.
 * onCreate schedules reportTask one interval ahead, and each run reports and reschedules itself on
 * the main looper. onDestroy cancels the task before one last report, so time gathered since the
 * previous run is not lost. Binding is not supported.
 */
package com.garrezo.ads.internal.stats;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garrezo.ads.config.LifecycleTracker;
import com.garrezo.ads.core.network.AdApi;

/**
 * While it runs, reports once a minute the foreground play time gathered since its last report,
 * and what is left when it is destroyed.
 */
public class PlayDurationStatsService extends Service {

    public static final long REPORT_INTERVAL_MS = 60 * 1000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            report();
            handler.postDelayed(this, REPORT_INTERVAL_MS);
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, PlayDurationStatsService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, PlayDurationStatsService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(reportTask, REPORT_INTERVAL_MS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(reportTask);
        report();
        super.onDestroy();
    }

    public void report() {
        long playMs = LifecycleTracker.getInstance().takeForegroundTime();
        // Zero means nothing was gathered, for example when the game stayed paused for the whole
        // minute, so no empty report is sent.
        if (playMs > 0) {
            AdApi.report("play_duration", "duration_ms", playMs);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
