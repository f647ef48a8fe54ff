// Stand-in for the ad library's banner size class, under the name the code uses (ads are not
// part of this build). c is the size the banners ask for.
package com.google.android.gms.ads;

public final class d {
    public static final d c = new d(320, 50);

    public final int width;
    public final int height;

    private d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
