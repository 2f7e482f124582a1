/*
 * Local stand-in for Google Mobile Ads' AdSize: the two sizes the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
    /** Full width, height chosen by the ad (-1 and -2 as in the real library). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int mWidth;
    private final int mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
