package com.vn.melnetra.camera.kk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {

    @Test
    public void startsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CameraApplication);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, new String[]{EUGeneralHelper.ad_mob_pub_id, EUGeneralHelper.ad_mob_app_id,
                EUGeneralHelper.ad_mob_banner_ad_id, EUGeneralHelper.ad_mob_banner_rectangle_ad_id,
                EUGeneralHelper.ad_mob_interstitial_ad_id, EUGeneralHelper.ad_mob_native_ad_id,
                EUGeneralHelper.ad_mob_app_open_ad_id}.length);
        assertFalse(EUGeneralHelper.ad_mob_app_open_ad_id.isEmpty());
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true));
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", true));
    }
}
