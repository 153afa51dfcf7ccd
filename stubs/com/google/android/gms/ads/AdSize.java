/*
 * Stand-in for Google Mobile Ads' AdSize: the two banner sizes the app asks for, in dp (the smart
 * banner's -1 is the full width).
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
