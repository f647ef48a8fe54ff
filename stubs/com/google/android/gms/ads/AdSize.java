// Stand-in for the ad library's banner size class (ads are not part of this build). BANNER is the
// standard 320x50 banner that the banners ask for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
