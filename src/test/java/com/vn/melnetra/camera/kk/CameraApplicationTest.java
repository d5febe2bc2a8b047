/*
 * Robolectric tests of CameraApplication's start-up. They check that it fills every
 * EUGeneralHelper ad id, writes the install-store and ad-removal flags to FastSave, detects a
 * listed installing store without regard to case, and rejects an unexpected signing key.
 * installedBy and installPackage change the shadow package manager. Tests that do this call
 * app.onCreate again so start-up reads the new state.
 */
package com.vn.melnetra.camera.kk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void installedBy(String installer) {
        // Sets the initiating and the installing package to the same name, so the check sees the
        // same answer through either one.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), installer, installer);
    }

    @Test
    public void startsAsAndroidStartsIt() {
        assertTrue(app instanceof CameraApplication);
        // Runs the tasks that start-up posted to the main looper before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        String[] ids = {EUGeneralHelper.ad_mob_pub_id, EUGeneralHelper.ad_mob_app_id,
                EUGeneralHelper.ad_mob_banner_ad_id, EUGeneralHelper.ad_mob_banner_rectangle_ad_id,
                EUGeneralHelper.ad_mob_interstitial_ad_id, EUGeneralHelper.ad_mob_native_ad_id,
                EUGeneralHelper.ad_mob_app_open_ad_id};
        for (String id : ids) {
            assertFalse(id.isEmpty());
        }
        // installed by no store, and the billing stand-in holds no purchase
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true));
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", true));
        assertFalse(CameraApplication.IsAdPurchased());
    }

    @Test
    public void aPlayStoreInstallIsAPlayUser() {
        installedBy("com.android.vending");
        // onCreate runs a second time so it picks up the install source just set.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CameraApplication.IsGooglePlayUser());
        assertFalse(CameraApplication.IsAdPurchased());
    }

    @Test
    public void onlyTheListedStoresCount() {
        String[] stores = {"com.android.vending", "com.sec.android.app.samsungapps", "com.amazon.venezia",
                "com.xiaomi.market", "com.oppo.market", "com.vivo.appstore", "COM.ANDROID.VENDING"};
        for (String store : stores) {
            installedBy(store);
            assertTrue(store, CameraApplication.isInstalledVia(app));
        }
        installedBy("com.example.sideloader");
        assertFalse(CameraApplication.isInstalledVia(app));
        // A null installer counts as no store and does not throw.
        installedBy(null);
        assertFalse(CameraApplication.isInstalledVia(app));
    }

    @Test
    public void aBuildSignedWithAnotherKeyIsNoRelease() throws Exception {
        // bytes of 0x80 and up keep two hex digits
        assertEquals("d4:1d:8c:d9:8f:00:b2:04:e9:80:09:98:ec:f8:42:7e", CameraApplication.doFingerprint(new byte[0], "MD5"));

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // A three-byte signature cannot match the release fingerprint. It is installed and
        // onCreate is rerun to check it.
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(info);
        app.onCreate();
        assertFalse(CameraApplication.isReleaseVersion());
    }
}
