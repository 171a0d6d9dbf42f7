package com.evratra.garrezo;

import android.app.Activity;

/**
 * The calls that Unity's player activity and the game's scripts make on the SDK bridge.
 */
public interface ISDKCommonActivity {
    void ActivityOnCreate(Activity p);

    void ActivityOnBackPressed(Activity p);

    void ActivityOnResume();

    void ActivityOnPause();

    void ActivityOnStart();

    void ActivityOnStop();

    void ActivityOnDestroy();

    void ActivityGetUniqueUser();

    void ActivityOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void ActivitySendEvent(String gameEvent, Activity p);

    void ActivityShowRewardVideoAd(int i, Activity p);

    void ActivityShowInteractionAd();

    void ActivityRoleUpgradeRank(int i, Activity p);

    void ActivityRoleUpgradeTurret(int i, Activity p);
}
