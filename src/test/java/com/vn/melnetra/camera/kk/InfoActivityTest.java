/*
 * Tests the settings screen InfoActivity by following each row's click to the intent or dialog it
 * produces. The consent and ad-free rows are checked both hidden and shown, depending on flags
 * saved in FastSave before the screen opens. Started activities are read back from the activity's
 * shadow and never launched. The billing result is delivered by calling onPurchasesUpdated
 * directly.
 */
package com.vn.melnetra.camera.kk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Set by open; each test opens its own screen after saving any flags it needs.
     */
    private InfoActivity info;

    @Before
    public void setUp() {
        // Prepares the fake phone before every test, so each screen starts from the same cameras,
        // storage and permissions.
        Phone.setUp();
    }

    private void open() {
        info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // Idling runs the work the screen posted to the main thread during setup before any row is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachRowDoesItsJob() {
        open();
        assertEquals(BuildConfig.VERSION_NAME, info.binding.settingTxtVersion.getText().toString());
        // installed by no store: nothing to buy; outside the consent area: no consent row
        assertEquals(View.GONE, info.binding.settingRelAdFree.getVisibility());
        assertEquals(View.GONE, info.binding.settingRelUserConsent.getVisibility());

        info.binding.settingRelPrivacy.performClick();
        Intent policy = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy row opens the policy URL from the string resources with ACTION_VIEW.
        assertEquals(info.getString(R.string.privacy_policy_url), policy.getDataString());

        info.binding.settingRelRateUs.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.dialog_rate_btn_continue).performClick();
        // Continuing in the rate dialog opens this package's store listing through a market URI.
        assertEquals("market://details?id=" + info.getPackageName(), shadowOf(info).getNextStartedActivity().getDataString());

        info.binding.settingRelShareApp.performClick();
        // The share row starts a chooser; its EXTRA_INTENT is the plain-text send, and that text
        // ends with the listing link.
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + info.getPackageName()));
    }

    @Test
    public void consentAndAdFreeShowWhereTheyApply() throws Exception {
        // Both flags must be in FastSave before open, because the visibility checks run on the
        // screen as it comes up.
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        open();
        assertEquals(View.VISIBLE, info.binding.settingRelUserConsent.getVisibility());
        info.binding.settingRelUserConsent.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric no consent form can be loaded, so the row reports this with a toast.
        assertEquals("The consent form is not available", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, info.binding.settingRelAdFree.getVisibility());
        info.binding.settingRelAdFree.performClick();
        // Confirming the purchase dialog cannot complete a purchase here, so the row stays
        // visible.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, info.binding.settingRelAdFree.getVisibility());

        // A successful billing callback is delivered by hand, carrying an acknowledged purchase of
        // the ad-free product with purchaseState 1. The billing library reads that state as
        // purchased, so the screen stores REMOVE_ADS and hides the row.
        info.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productIds\":[\"ad.free_remove.ads\"],\"purchaseState\":1,"
                        + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature")));
        assertTrue(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.GONE, info.binding.settingRelAdFree.getVisibility());
    }
}
