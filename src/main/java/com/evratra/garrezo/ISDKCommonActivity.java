/*
 * Declares the bridge that the game's activity and scripts call: lifecycle hooks, which
 * MainActivity forwards, and game requests to show ads, send events, get the user id and report
 * upgrades. Several calls take the calling activity, so the implementation can act on it.
 */
package com.evratra.garrezo;

import android.app.Activity;

/**
 * The calls that Unity's player activity and the game's scripts make on the SDK bridge.
 */
public interface ISDKCommonActivity {
    void ActivityOnCreate(Activity activity);

    void ActivityOnBackPressed(Activity activity);

    void ActivityOnResume();

    void ActivityOnPause();

    void ActivityOnStart();

    void ActivityOnStop();

    void ActivityOnDestroy();

    void ActivityGetUniqueUser();

    void ActivityOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void ActivitySendEvent(String gameEvent, Activity activity);

    void ActivityShowRewardVideoAd(int action, Activity activity);

    void ActivityShowInteractionAd();

    void ActivityRoleUpgradeRank(int i, Activity activity);

    void ActivityRoleUpgradeTurret(int i, Activity activity);
}
