/*
 * Holds one ad slot's settings as parsed from the server's JSON by Gson using the SerializedName
 * keys; AdManager reads the platform id, code id and show rate, and loaders read the code id.
 */
package com.garrezo.ads.loader;

import com.google.gson.annotations.SerializedName;

public class AdConfig {
    @SerializedName("wide")
    public int wide;

    @SerializedName("high")
    public int high;

    /**
     * AdManager uses this value as the key into its loader map, so it must equal a registered
     * platform id or no ad of this type is loaded or shown.
     */
    @SerializedName("adwords_id")
    public int adId;

    @SerializedName("direction")
    public int direction;

    @SerializedName("reward_name")
    public String rewardName;

    /**
     * The reward amount that the rewarded ad request carries, beside rewardName.
     */
    @SerializedName("reward_nums")
    public int rewardNums;

    /**
     * When empty, AdManager stores the config but skips loading; GdtAdLoader passes it to the SDK
     * as the slot id.
     */
    @SerializedName("code_id")
    public String codeId;

    /**
     * Minutes between fullscreen refreshes: AdManager waits showRate * 60 * 1000 ms, so 2 gives
     * 120000 ms and the default 0 gives no delay.
     */
    @SerializedName("show_rate")
    public int showRate = 0;

    public String getCodeId() {
        return codeId;
    }

    public void setShowRate(int showRateMin) {
        this.showRate = showRateMin;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getShowRate() {
        return showRate;
    }

    public void setHigh(int high){
        this.high=high;
    }

    public void setRewardName(String rewardName){
        this.rewardName=rewardName;
    }

    public int getHigh(){
        return high;
    }

    public void setDirection(int direction){
        this.direction=direction;
    }

    public int getDirection(){
        return direction;
    }

    public void setAdId(int adId){
        this.adId=adId;
    }

    public int getAdId(){
        return adId;
    }

    public void setRewardNums(int rewardNums){
        this.rewardNums=rewardNums;
    }

    public int getRewardNums(){
        return rewardNums;
    }

    public void setWide(int wide){
        this.wide=wide;
    }

    public String getRewardName(){
        return rewardName;
    }

    public int getWide(){
        return wide;
    }
}
