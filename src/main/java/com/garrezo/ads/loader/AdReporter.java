/*
 * Static helpers that each send one ad event through AdApi.report. Every event except ad_request
 * names the platform's adwords id and the ad type, and a show also carries a count.
 */
package com.garrezo.ads.loader;

import com.garrezo.ads.core.network.AdApi;

/**
 * Reports ad requests, shows, clicks and completions to the backend.
 */
public class AdReporter {

    public static void reportRequest() {
        AdApi.report("ad_request");
    }

    public static void reportShow(int adId, AdType type, int num) {
        AdApi.report("ad_show", "adwords_id", adId, "ad_type", type, "num", num);
    }

    public static void reportClick(int adId, AdType type) {
        AdApi.report("ad_click", "adwords_id", adId, "ad_type", type);
    }

    public static void reportComplete(int adId, AdType type) {
        AdApi.report("ad_complete", "adwords_id", adId, "ad_type", type);
    }
}
