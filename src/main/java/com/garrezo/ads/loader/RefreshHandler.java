package com.garrezo.ads.loader;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its task once on the main thread after a delay. A new schedule replaces a pending one.
 */
public class RefreshHandler {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable task;

    public RefreshHandler(Runnable task) {
        this.task = task;
    }

    public void schedule(long delayMs) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
