// Stand-in for the ad library's banner size class (ads are not part of this build). BANNER is the
// standard banner that the banners ask for.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * BANNER here carries no width or height, unlike the Mobile Ads AdSize, whose BANNER is 320 by
     * 50.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
