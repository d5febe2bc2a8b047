package com.vn.melnetra.camera.kk.appads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.vn.melnetra.camera.kk.CameraApplication;
import com.vn.melnetra.camera.kk.EUGeneralClass;
import com.vn.melnetra.camera.kk.EUGeneralHelper;

/**
 * Banner ads for the screens' ad_layout containers. Ads are shown only to online Play users who
 * have not bought the ad-free product; for everyone else the container is hidden.
 */
public class AdNetworkClass {

    public static boolean CanShowAds(Activity activity) {
        return !CameraApplication.IsAdPurchased()
                && CameraApplication.IsGooglePlayUser()
                && EUGeneralClass.isOnline(activity);
    }

    public static void ShowBannerAd(Activity activity, RelativeLayout ad_layout) {
        LoadAd(activity, ad_layout, EUGeneralHelper.ad_mob_banner_ad_id, AdSize.BANNER);
    }

    public static void ShowBannerRectangleAd(Activity activity, RelativeLayout ad_layout) {
        LoadAd(activity, ad_layout, EUGeneralHelper.ad_mob_banner_rectangle_ad_id, AdSize.MEDIUM_RECTANGLE);
    }

    private static void LoadAd(Activity activity, RelativeLayout ad_layout, String ad_id, AdSize ad_size) {
        if (!CanShowAds(activity)) {
            ad_layout.setVisibility(View.GONE);
            return;
        }
        // Called on every resume: the previous banner goes before a new one loads.
        ad_layout.removeAllViews();
        AdView ad_view = new AdView(activity);
        ad_view.setAdUnitId(ad_id);
        ad_view.setAdSize(ad_size);
        ad_layout.addView(ad_view);
        ad_layout.setVisibility(View.VISIBLE);
        ad_view.loadAd(new AdRequest.Builder().build());
    }
}
