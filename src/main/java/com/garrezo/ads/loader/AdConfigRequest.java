/*
 * Gson-serialized body for AdApi's ad config call. from reads the app id and key from AppConfig
 * each time it is called, so each request carries the current values.
 */
package com.garrezo.ads.loader;

import com.garrezo.ads.config.AppConfig;
import com.google.gson.annotations.SerializedName;

/**
 * The body of an ad config request.
 */
public class AdConfigRequest {
    @SerializedName("ad_type")
    public AdType adType;

    @SerializedName("app_id")
    public int appId;

    @SerializedName("app_key")
    public String appKey;

    public static AdConfigRequest from(AdType adType) {
        AdConfigRequest request = new AdConfigRequest();
        request.adType = adType;
        request.appId = AppConfig.getAppId();
        request.appKey = AppConfig.getAppKey();
        return request;
    }
}
