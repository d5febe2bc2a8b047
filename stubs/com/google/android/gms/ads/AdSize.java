/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): there is no ad server here, so every
 * ad load reports a load failure (no fill) and ad views stay empty.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
