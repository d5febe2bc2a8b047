/*
 * Tests the banner and interstitial helpers against FastSave flags and the emulated network. Each
 * test starts with GOOGLE_PLAY_STORE_USERS_ONLY true and REMOVE_ADS false, on a bare activity and
 * an empty container. A banner appears only when neither flag forbids it and the device is online;
 * otherwise the container is hidden. An interstitial that never loads reports through its failure
 * callback.
 */
package com.vn.melnetra.camera.kk.appads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkClassTest {

    private Activity activity;
    /**
     * A fresh container for each test; the helpers change its visibility and its children.
     */
    private RelativeLayout adLayout;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adLayout = new RelativeLayout(activity);
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
    }

    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow ConnectivityManager reports no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void anOnlinePlayUserWithoutPurchaseGetsABanner() {
        AdNetworkClass.ShowBannerAd(activity, adLayout);
        AdNetworkClass.ShowBannerRectangleAd(activity, adLayout);
        // Idling runs any work the helpers posted before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, adLayout.getVisibility());
        // each call replaces the earlier banner
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void theContainerIsHiddenOtherwise() {
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        AdNetworkClass.ShowBannerAd(activity, adLayout);
        assertEquals(View.GONE, adLayout.getVisibility());

        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
        // Visibility is reset before each call, so a GONE result shows that this call hid the
        // container.
        adLayout.setVisibility(View.VISIBLE);
        AdNetworkClass.ShowBannerRectangleAd(activity, adLayout);
        assertEquals(View.GONE, adLayout.getVisibility());

        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        goOffline();
        adLayout.setVisibility(View.VISIBLE);
        AdNetworkClass.ShowBannerAd(activity, adLayout);
        assertEquals(View.GONE, adLayout.getVisibility());
        // Offline, no AdView is added at all.
        assertEquals(0, adLayout.getChildCount());
    }

    @Test
    public void anInterstitialThatNeverLoadsReportsFailure() {
        final int[] outcome = {0};
        // The anonymous subclass records which callback fired: 1 for success, -1 for failure, 0
        // for neither.
        MyInterstitialAdsManager manager = new MyInterstitialAdsManager(activity) {
            @Override
            public void onSuccessInterstitialAd() {
                outcome[0] = 1;
            }

            @Override
            public void onFailedInterstitialAd() {
                outcome[0] = -1;
            }
        };
        shadowOf(Looper.getMainLooper()).idle();
        manager.ShowInterstitialAd(activity);
        // The outcome is checked without idling after the call, so the failure is reported
        // synchronously when no ad has loaded.
        assertEquals(-1, outcome[0]);
    }
}
