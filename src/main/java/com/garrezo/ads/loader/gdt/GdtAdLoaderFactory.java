/*
 * Hands AdManager a fresh GdtAdLoader; getInstance builds a new factory on each call rather than
 * sharing one.
 */
package com.garrezo.ads.loader.gdt;

import com.garrezo.ads.loader.AdLoader;

public class GdtAdLoaderFactory implements AdLoader.AdLoaderFactory {
    public static GdtAdLoaderFactory getInstance() {
        return new GdtAdLoaderFactory();
    }

    @Override
    public AdLoader create() {
        return new GdtAdLoader();
    }
}
