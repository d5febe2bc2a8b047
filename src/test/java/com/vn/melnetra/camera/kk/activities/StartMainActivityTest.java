/*
 * Checks the home screen's routing, permission flow, ad-removal purchase and exit handling under
 * Robolectric. Launch state comes from Phone.setUp and from FastSave flags:
 * GOOGLE_PLAY_STORE_USERS_ONLY, set by playUser, turns on ads and the buy button, and REMOVE_ADS,
 * set by a reported purchase, turns them off. The home helper builds the activity and idles the
 * main looper so that posted work has run. Tests cover the splash handing over after its delay,
 * each tile starting its mode, the permission request with a settings offer after a final refusal,
 * buying ad removal, and the exit confirmation.
 */
package com.vn.melnetra.camera.kk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.opencamera.CameraMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartMainActivityTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private static StartMainActivity home() {
        StartMainActivity home = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void playUser() {
        // The screen reads this flag when it is built, so it has to be set before home is called.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
    }

    @Test
    public void theLauncherRoutesThroughTheSplashToHome() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // After 8 s of virtual time the splash has started nothing, and one more second brings the
        // home start, so the hand-over falls between 8 and 9 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is built from the intent the splash produced, as a real launch would do.
        StartMainActivity home = Robolectric.buildActivity(StartMainActivity.class, next).setup().get();
        for (View tile : new View[]{home.binding.layoutVideoLapse, home.binding.layoutVideoBracketing,
                home.binding.layoutMultiShot, home.binding.layoutVideoInterval, home.binding.layoutVideoBurst}) {
            assertTrue(tile.isShown());
        }
        // installed by no store: no ads and nothing to buy
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());
        // Without the Play flag the remove-ads button is hidden as well as the ad area.
        assertEquals(View.GONE, home.binding.ivAds.getVisibility());
    }

    @Test
    public void eachTileOpensItsMode() {
        StartMainActivity home = home();
        // Pairs each tile with the activity a click on it must start; getNextStartedActivity
        // consumes each intent, so every click is checked on its own.
        Object[][] tiles = {{home.binding.layoutVideoLapse, Lapse_VideoRecordingActivity.class},
                {home.binding.layoutVideoBracketing, Bracketing_CameraActivity.class},
                {home.binding.layoutMultiShot, Inter_CameraActivity.class},
                {home.binding.layoutVideoInterval, CameraMainActivity.class},
                {home.binding.layoutVideoBurst, Burst_CameraActivity.class}};
        for (Object[] tile : tiles) {
            ((View) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withoutPermissionsTheyAreAskedAndAFinalRefusalOffersSettings() {
        // Only the camera is denied, yet the request also names audio, so both are asked for
        // together.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        StartMainActivity home = home();
        home.binding.layoutVideoBurst.performClick();
        // the system's permission screen opens, not the mode
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));

        // refused, but Android may ask again: no settings dialog
        PackageManager packageManager = home.getPackageManager();
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The results array is all zeros, which is PERMISSION_GRANTED for every entry, so the
        // different outcomes in this test come from the shadow's granted permissions and rationale
        // flags, not from the array.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // refused for good: the settings page is offered
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        // The settings intent targets this app's details page through a package: URI.
        assertEquals("package:" + home.getPackageName(), open.getData().toString());

        // granted at last: the tapped mode opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // The mode tapped before the request is remembered, so granting opens Burst without a
        // second tap.
        assertEquals(Burst_CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adFreeIsBoughtOnlyThroughAReportedPurchase() throws Exception {
        playUser();
        StartMainActivity home = home();
        // As a Play user without a purchase, the remove-ads button shows.
        assertEquals(View.VISIBLE, home.binding.ivAds.getVisibility());

        home.binding.ivAds.performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertEquals("In-App Purchase", ((android.widget.TextView) purchase.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        // Confirming starts the store's purchase flow, which under the test returns unpaid, so
        // REMOVE_ADS stays false and the button stays.
        purchase.findViewById(R.id.dialog_conform_btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the store's flow ends unpaid
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.VISIBLE, home.binding.ivAds.getVisibility());

        // A purchase of the ad-removal product, built from JSON and reported with an OK result, is
        // what sets REMOVE_ADS and hides both the button and the ad area.
        Purchase paid = new Purchase("{\"productIds\":[\"ad.free_remove.ads\"],\"purchaseState\":1,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        home.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(paid));
        assertTrue(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
        assertEquals(View.GONE, home.binding.ivAds.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void backAsksBeforeClosingTheApp() {
        StartMainActivity home = home();
        // Back does not finish at once: it shows a confirmation dialog, and only its positive
        // button finishes the screen.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(home.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());

        // an online Play user gets the exit screen
        playUser();
        // A second home screen built after the Play flag is set goes through the same dialog, and
        // its positive button also ends in finishing.
        StartMainActivity again = home();
        again.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }
}
