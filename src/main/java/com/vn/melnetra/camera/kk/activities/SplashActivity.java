/*
 * Drives the launch flow. The system splash stays up while it waits 1 s and then 5 s more. It then
 * either goes straight to StartMainActivity or runs the User Messaging Platform consent check and
 * loads an AdMob interstitial first. Purchased ad removal, no network, or a user who is not a
 * Google Play user takes the no-ads path, which opens home after waiting_second seconds. On the ad
 * path, the Ad_Show flag is shared by the interstitial load callbacks, a 15 s fallback timer and
 * the home-screen methods; whichever clears it first makes the others stand down. Consent results
 * are saved through FastSave under EEA_USER and ADS_CONSENT_SET.
 */
package com.vn.melnetra.camera.kk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.vn.melnetra.camera.kk.CameraApplication;
import com.vn.melnetra.camera.kk.EUGeneralClass;
import com.vn.melnetra.camera.kk.EUGeneralHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends AppCompatActivity {

    String TAG = "SplashActivity :";
    AdRequest interstitial_adRequest;
    InterstitialAd ad_mob_interstitial;
    /**
     * Delay in seconds before the no-ads path opens home; 3 gives 3000 ms.
     */
    int waiting_second = 3;
    /**
     * True from the start of an interstitial load until the ad is shown, the load fails, or a
     * home-screen method runs.
     */
    boolean Ad_Show = false;
    boolean in_app_check = false;
    /**
     * Read by the splash screen's keep-on-screen condition. It only becomes false in
     * LoadConsentForm, just before a consent form is shown.
     */
    private boolean keepSplashOn = true;
    ConsentForm mConsentForm;
    ConsentInformation mConsentInformation;
    private final int SPLASH_API_DELAY = 1000;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears is_show_open_ad for the splash flow; the interstitial's dismiss callback sets
            // it back to true.
            EUGeneralHelper.is_show_open_ad = false;
            SetView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen must be installed before super.onCreate.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);

        splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
            @Override
            public boolean shouldKeepOnScreen() {
                return keepSplashOn;
            }
        });
        new Handler().postDelayed(mRunnable, SPLASH_API_DELAY);
    }

    private void SetView() {
        // The purchase state is read once here and used by the delayed check below.
        in_app_check = CameraApplication.IsAdPurchased();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (in_app_check) {
                    // Remembers the purchase as REMOVE_ADS before taking the no-ads path.
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    ContinueWithoutAdsProcess();
                } else {
                    if (EUGeneralClass.isOnline(SplashActivity.this)) {
                        if (CameraApplication.IsGooglePlayUser()) {
                            DoConsentProcess();
                        } else {
                            ContinueWithoutAdsProcess();
                        }
                    } else {
                        ContinueWithoutAdsProcess();
                    }
                }
            }
        }, 5000);
    }

    private void DoConsentProcess() {
        // Requests consent info without tagging the user as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        mConsentInformation = UserMessagingPlatform.getConsentInformation(this);
        mConsentInformation.requestConsentInfoUpdate(
                this, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        if (mConsentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            FastSave.getInstance().saveBoolean("EEA_USER", false);
                            Log.e(TAG, "User Consent not required!");
                        } else {
                            FastSave.getInstance().saveBoolean("EEA_USER", true);
                            Log.e(TAG, "User Consent required!");
                        }

                        // An available form marks the user as EEA even if the status check above
                        // said otherwise. If ADS_CONSENT_SET was saved on an earlier run, the form
                        // is skipped and the ad path starts at once.
                        if (mConsentInformation.isConsentFormAvailable()) {
                            Log.e(TAG, "Consent Form needed!");

                            FastSave.getInstance().saveBoolean("EEA_USER", true);
                            if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                                Log.e(TAG, "Consent already set!");
                                ContinueAdsProcess();
                            } else {
                                LoadConsentForm();
                            }
                        } else {
                            Log.e(TAG, "Consent From not needed!");
                            ContinueAdsProcess();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // A failed consent update does not stop launch; ErrorProcess picks a path.
                        ErrorProcess();
                    }
                });
    }

    public void LoadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        mConsentForm = consentForm;
                        // The form is shown only while consent is REQUIRED. keepSplashOn is
                        // cleared first so the form is not hidden behind the splash. Otherwise a
                        // form that was never shown lets the flow go on; the reload after a
                        // dismissed form only keeps the form.
                        if (mConsentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            keepSplashOn = false;
                            consentForm.show(
                                    SplashActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            LoadConsentForm();
                                            // Saved after any dismissal, even one with a
                                            // FormError, so later launches skip the form while a
                                            // form is available.
                                            FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                                            ContinueAdsProcess();
                                        }
                                    });
                        } else if (keepSplashOn) {
                            ContinueAdsProcess();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        ErrorProcess();
                    }
                });
    }

    /**
     * Used when consent info or the form fails to load. A user without purchased ad removal still
     * takes the ad path, and ContinueAdsProcess then checks again for a Google Play user.
     */
    private void ErrorProcess() {
        if (!CameraApplication.IsAdPurchased()) {
            ContinueAdsProcess();
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    /**
     * Hex-encodes the MD5 digest of the string's bytes in the platform default charset, two
     * lowercase digits per byte. The while loop pads single digits, so a byte 0x0A becomes "0a".
     * Returns an empty string if MD5 is not available.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void ContinueAdsProcess() {
        Log.e("SplashScreen", "Continue Ads process call!");

        if (CameraApplication.IsGooglePlayUser()) {

            // Fallback: if Ad_Show is still true 15 s later, no ad was shown, so go home anyway.
            // onAdLoaded, a load failure and HomeScreen clear the flag.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Ad_Show) {
                        HomeScreen();
                    }
                }
            }, 15000);

            // The fallback timer is posted before the load starts, so it runs even if the load
            // never calls back.
            LoadAdMobInterstitialAd();
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    private void ContinueWithoutAdsProcess() {
        EUGeneralHelper.is_ad_closed = true;
        // Always waits waiting_second seconds before going home, whichever branch led here.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeScreen();
            }
        }, waiting_second * 1000);
    }

    private void LoadAdMobInterstitialAd() {
        interstitial_adRequest = new AdRequest.Builder().build();
        // Set before loading so the fallback timer and both load callbacks see that an ad is
        // pending.
        Ad_Show = true;

        InterstitialAd.load(this,
                EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        ad_mob_interstitial = interstitialAd;

                        // The ad is shown only while it is still pending and the app process is at
                        // least STARTED, meaning in the foreground. Otherwise Ad_Show stays true,
                        // and the 15 s fallback opens home.
                        if (Ad_Show && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // Home is started first without finishing, so it lies under the ad;
                            // the splash finishes when the ad is dismissed or fails to show.
                            HomeScreenWithoutFinish();
                            Ad_Show = false;

                            DisplayInterstitialAd();
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        ad_mob_interstitial = null;
                        // A load failure falls back to the no-ads path, reaching home 3 s later,
                        // unless the 15 s fallback already went home.
                        if (Ad_Show) {
                            Ad_Show = false;
                            ContinueWithoutAdsProcess();
                        }
                    }
                });
    }

    private void DisplayInterstitialAd() {
        if (ad_mob_interstitial != null) {
            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.e("TAG", "The ad was dismissed.");
                    EUGeneralHelper.is_ad_closed = true;
                    //finish current activity after ad close
                    finish();
                    overridePendingTransition(0, 0);
                    EUGeneralHelper.is_show_open_ad = true;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.e("TAG", "The ad failed to show.");
                    EUGeneralHelper.is_ad_closed = true;
                    // The home screen is already started under the ad.
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    ad_mob_interstitial = null;
                    Log.e("TAG", "The ad was shown.");
                }
            });
        }

        ad_mob_interstitial.show(SplashActivity.this);
        // Cleared while the interstitial is on screen; the dismiss callback sets it back to true.
        EUGeneralHelper.is_show_open_ad = false;
    }

    /**
     * Starts home but keeps the splash alive for the interstitial's callbacks to finish later.
     */
    private void HomeScreenWithoutFinish() {
        Ad_Show = false;
        startActivity(new Intent(SplashActivity.this, StartMainActivity.class));
    }

    /**
     * Starts home and finishes the splash straight away; clearing Ad_Show makes a pending 15 s
     * fallback do nothing.
     */
    private void HomeScreen() {
        Ad_Show = false;
        startActivity(new Intent(SplashActivity.this, StartMainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExitApp();
    }

    /**
     * Back on the splash closes the whole app: it moves the task to the background, finishes every
     * activity in the affinity, and ends the process.
     */
    private void ExitApp() {
        moveTaskToBack(true);
        finishAffinity();
        System.exit(0);
    }
}
