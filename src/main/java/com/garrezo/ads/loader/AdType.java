/*
 * The three ad kinds; Gson sends each one by its name as the config request's ad_type.
 */
package com.garrezo.ads.loader;

public enum AdType {
    REWARDED,
    INTERSTITIAL,
    FULLSCREEN
}
