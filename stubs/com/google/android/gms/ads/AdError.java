/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): there is no ad server here, so every
 * ad load reports a load failure (no fill) and ad views stay empty.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
