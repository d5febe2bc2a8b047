/*
 * Holds at most one interstitial ad for one load-then-show cycle. The constructor starts an
 * asynchronous load only when AdNetworkClass.CanShowAds allows it, and the load callback fills
 * interstitial_ad. ShowInterstitialAd hands that ad to the SDK and reports the outcome through the
 * two abstract callbacks a subclass implements. The ad is cleared after each show, so a second
 * call on the same instance reports failure.
 */
package com.vn.melnetra.camera.kk.appads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.vn.melnetra.camera.kk.EUGeneralHelper;

/**
 * Loads an interstitial when it is created (only where ads may be shown). ShowInterstitialAd shows
 * it and reports its dismissal as success, or reports failure when none is ready.
 */
public abstract class MyInterstitialAdsManager {

    /**
     * Null before the load finishes, after a failed load and after each show; ShowInterstitialAd
     * treats null as no ad being ready.
     */
    private InterstitialAd interstitial_ad;

    public MyInterstitialAdsManager(Activity activity) {
        if (AdNetworkClass.CanShowAds(activity)) {
            InterstitialAd.load(activity, EUGeneralHelper.ad_mob_interstitial_ad_id, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            interstitial_ad = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitial_ad = null;
                        }
                    });
        }
    }

    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();

    public void ShowInterstitialAd(Activity activity) {
        // This also covers a call made before the asynchronous load has finished: the caller gets
        // onFailedInterstitialAd at once instead of waiting.
        if (interstitial_ad == null) {
            onFailedInterstitialAd();
            return;
        }
        interstitial_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                EUGeneralHelper.is_ad_closed = true;
                onSuccessInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onFailedInterstitialAd();
            }
        });
        interstitial_ad.show(activity);
        // Cleared right after show so the same ad object is never shown twice by this instance.
        interstitial_ad = null;
    }
}
