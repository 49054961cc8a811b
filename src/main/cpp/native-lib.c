/*
 * native-lib: the ad ids that App.onCreate splits on "::".
 * The real ids are not known here; these are Google's published sample AdMob ids and plain
 * placeholders for the other fields.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_norvonix_gamebooster_App_StringAdmobCode(JNIEnv *env, jobject thiz) {
    /* publisher, app, banner, interstitial, native, merchant, in-app key, firebase key */
    return (*env)->NewStringUTF(env,
        "pub-3940256099942544"
        "::ca-app-pub-3940256099942544~3347511713"
        "::ca-app-pub-3940256099942544/6300978111"
        "::ca-app-pub-3940256099942544/1033173712"
        "::ca-app-pub-3940256099942544/2247696110"
        "::MERCHANT_ID::IN_APP_PUBLIC_KEY::FIREBASE_KEY");
}

JNIEXPORT jstring JNICALL
Java_com_norvonix_gamebooster_App_StringFBCode(JNIEnv *env, jobject thiz) {
    /* native banner, native */
    return (*env)->NewStringUTF(env, "FB_NATIVE_BANNER_ID::FB_NATIVE_ID");
}
