package com.evratra.garrezo;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.garrezo.ads.GarreZoAds;
import com.garrezo.ads.OnRewardedListener;
import com.garrezo.ads.ResultCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Bridges Unity activity callbacks to GarreZoAds and reports results back to the Unity object "SDK"
 * through UnitySendMessage. The empty overrides are deliberate no-ops.
 */
public class SDKCommonActivity implements ISDKCommonActivity {

    @Override
    public void ActivityOnCreate(Activity activity) {
        // Asks for permissions before registering the activity. The answer comes back through
        // ActivityOnRequestPermissionsResult with request code 233.
        GarreZoAds.requestPermissions(activity);
        GarreZoAds.onMainActivityCreated(activity);
    }

    @Override
    public void ActivityOnBackPressed(Activity activity) {

    }

    @Override
    public void ActivityOnResume() {
        GarreZoAds.onMainActivityResumed();
    }

    @Override
    public void ActivityOnPause() {
        GarreZoAds.onMainActivityPaused();
    }

    @Override
    public void ActivityOnStart() {

    }

    @Override
    public void ActivityOnStop() {

    }

    @Override
    public void ActivityOnDestroy() {
        GarreZoAds.onMainActivityDestroyed();
    }

    /**
     * Must be called on the main thread, because GarreZoImpl.getUniqueUser throws
     * IllegalStateException otherwise. Failure sends an empty string.
     */
    @Override
    public void ActivityGetUniqueUser() {
        GarreZoAds.getUniqueUser(new ResultCallback<String>() {
            @Override
            public void onSucceed(String userId) {
                Log.d("UnityPlayerActivity", "onSucceed: 获取唯一用户账号成功：userId = " + userId);
                UnityPlayer.UnitySendMessage("SDK", "getUniqueUserSucceed", userId);
            }

            @Override
            public void onFailed() {
                Log.d("UnityPlayerActivity", "onFailed: 获取唯一用户ID失败");
                UnityPlayer.UnitySendMessage("SDK", "getUniqueUserFailed", "");
            }
        });
    }

    @Override
    public void ActivityOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GarreZoAds.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void ActivitySendEvent(String gameEvent, Activity activity) {

    }

    /**
     * The readiness check and the show call must run on the UI thread, since GarreZoImpl throws off
     * the main thread. When no ad is ready, a toast is shown and ShowADError is sent instead.
     */
    @Override
    public void ActivityShowRewardVideoAd(int action, final Activity activity) {
        new Thread(){
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!GarreZoAds.isRewardVideoAdReady()) {
                            Toast.makeText(activity, "暂无奖励视频广告可以展示", Toast.LENGTH_SHORT).show();
                            UnityPlayer.UnitySendMessage("SDK", "ShowADError", "");
                            return;
                        }
                        // action must stay effectively final to be captured by this inner class.
                        GarreZoAds.showRewardVideoAd(action, new OnRewardedListener() {
                            @Override
                            public void onRewarded() {
                                Log.d("UnityPlayerActivity", "onRewarded: 发放奖励");
                                UnityPlayer.UnitySendMessage("SDK", "ShowADPlayCompleted", "");
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Unlike the reward call, this does not hop to the UI thread, so the caller must already be on
     * it.
     */
    @Override
    public void ActivityShowInteractionAd() {
        GarreZoAds.showInterstitialAd();
    }

    @Override
    public void ActivityRoleUpgradeRank(int i, Activity activity) {

    }

    @Override
    public void ActivityRoleUpgradeTurret(int i, Activity activity) {

    }
}
