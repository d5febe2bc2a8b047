package com.vn.melnetra.camera.kk;

/**
 * Values shared by the whole app: the ad ids that CameraApplication reads from native-lib, and
 * the flags the screens set around full-screen ads.
 */
public class EUGeneralHelper {

    public static String ad_mob_pub_id = "";
    public static String ad_mob_app_id = "";
    public static String ad_mob_banner_ad_id = "";
    public static String ad_mob_banner_rectangle_ad_id = "";
    public static String ad_mob_interstitial_ad_id = "";
    public static String ad_mob_native_ad_id = "";
    public static String ad_mob_app_open_ad_id = "";

    public static boolean is_show_open_ad = false;
    public static boolean is_ad_closed = false;
}
