package com.garrezo.ads.loader;

/**
 * Ad platforms; the id is the adwords_id that a config carries.
 */
public enum AdPlatform {
    TT(1),
    GDT(2);

    public final int id;

    AdPlatform(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
