package com.garrezo.ads.config;

import android.os.SystemClock;

/**
 * Gathers the time the game spends in the foreground, between each resume and its pause.
 */
public class LifecycleTracker {

    public static LifecycleTracker instance;

    public static LifecycleTracker getInstance() {
        if (instance == null) {
            instance = new LifecycleTracker();
        }
        return instance;
    }

    public long foregroundMs;
    /**
     * When the game was last resumed; 0 while it is paused.
     */
    public long resumedAt;

    public synchronized void onResume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void onPause() {
        if (resumedAt > 0) {
            foregroundMs += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0;
        }
    }

    /**
     * Returns the foreground time gathered since the last call, and starts gathering anew.
     */
    public synchronized long takeForegroundTime() {
        if (resumedAt > 0) {
            onPause();
            onResume();
        }
        long time = foregroundMs;
        foregroundMs = 0;
        return time;
    }
}
