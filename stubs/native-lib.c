/*
 * Stand-in for the app's native-lib: CameraApplication.StringADMobCode hands out the seven
 * "::"-separated ad ids. These are placeholders for the ads stand-in; no real id is kept here.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_vn_melnetra_camera_kk_CameraApplication_StringADMobCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "pub-placeholder::app-placeholder::banner-placeholder::rectangle-placeholder::"
            "interstitial-placeholder::native-placeholder::app-open-placeholder");
}
