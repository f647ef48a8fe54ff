// Stand-in for the maker's banner-ad builder (an ad service, which is not rebuilt here): it takes
// the same calls and shows no ad, so the frame it is given stays empty.
package com.galbenex.core;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class AdBannerBuilder {
    private final ViewGroup container;

    public AdBannerBuilder(Context context, ViewGroup container) {
        this.container = container;
    }

    public AdBannerBuilder setAdSize(AdSize adSize) {
        return this;
    }

    public AdBannerBuilder setAdUnitId(String adUnitId) {
        return this;
    }

    public void load() {
        container.removeAllViews();
    }

    public void build() {
        load();
    }
}
