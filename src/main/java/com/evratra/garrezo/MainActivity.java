/*
 * Hands each lifecycle event of the game's activity to a bridge created with the activity. Every
 * hook calls the superclass first and the bridge after, except back press, which reaches the
 * bridge before the default handling can finish the activity.
 */
package com.evratra.garrezo;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's main activity: forwards its lifecycle to the SDK bridge.
 */
public class MainActivity extends Activity {

    /**
     * Public so callers, including the tests, can reach the bridge through the activity; each
     * activity instance gets its own bridge.
     */
    public final ISDKCommonActivity sdk = new SDKCommonActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.ActivityOnCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.ActivityOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.ActivityOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.ActivityOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.ActivityOnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.ActivityOnDestroy();
    }

    @Override
    public void onBackPressed() {
        sdk.ActivityOnBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.ActivityOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
