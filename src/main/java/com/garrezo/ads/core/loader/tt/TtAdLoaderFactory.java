/*
 * Makes TT ad loaders: getInstance returns a new factory on each call, and create returns a new
 * TtAdLoader.
 */
package com.garrezo.ads.core.loader.tt;

import com.garrezo.ads.loader.AdLoader;

public class TtAdLoaderFactory implements AdLoader.AdLoaderFactory {
    public static TtAdLoaderFactory getInstance() {
        return new TtAdLoaderFactory();
    }

    @Override
    public AdLoader create() {
        return new TtAdLoader();
    }
}
