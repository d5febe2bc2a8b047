/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): there is no ad server here, so every
 * ad load reports a load failure (no fill) and ad views stay empty.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
