/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): there is no ad server here, so every
 * ad load reports a load failure (no fill) and ad views stay empty.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
