package com.evratra.garrezo;

import android.app.Application;

import com.garrezo.ads.GarreZoAds;

/**
 * Starts the ad SDK when the game's process starts.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GarreZoAds.getImpl().init(this);
    }
}
