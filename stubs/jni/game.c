/*
 * Stand-in for the game's native library (C++ in the real app, not in this repo). It implements
 * every native method the Java side declares; each one logs its name and arguments through
 * android.util.Log under the tag "GameStandIn", so that a run or a test reads what the game was
 * told.
 */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *name, int argc, jstring *args) {
    char message[1024];
    int n = snprintf(message, sizeof message, "%s(", name);
    for (int i = 0; i < argc && n < (int) sizeof message; i++) {
        const char *arg = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
        n += snprintf(message + n, sizeof message - n, "%s%s", i ? ", " : "", arg ? arg : "null");
        if (arg) (*env)->ReleaseStringUTFChars(env, args[i], arg);
    }
    if (n < (int) sizeof message) snprintf(message + n, sizeof message - n, ")");
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "GameStandIn"), (*env)->NewStringUTF(env, message));
}

#define NATIVE0(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass c) { tell(env, #name, 0, NULL); }
#define NATIVE2(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass c, jstring a, jstring b) { \
        jstring args[] = {a, b}; tell(env, #name, 2, args); }
#define NATIVE3(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass c, jstring a, jstring b, jstring d) { \
        jstring args[] = {a, b, d}; tell(env, #name, 3, args); }

NATIVE2(jalleDor_NativeApi, nativeHasRewardVideoAd)
NATIVE2(jalleDor_NativeApi, nativeNoRewardVideoAd)
NATIVE2(jalleDor_NativeApi, nativeOnGooglePayPurchase)
NATIVE2(jalleDor_NativeApi, nativeOnResponseQueryIsPurchase)
NATIVE0(jalleDor_NativeApi, nativeOnNativeAdClicked)
NATIVE3(jalleDor_NativeApi, nativeCanReceiveAward)
NATIVE2(jalleDor_NativeApi, nativeNotifyAdCanReceiveAward)
NATIVE0(com_mk_common_MKActivity, removeAllAdResetPopMenuBg)
NATIVE0(jalleDor_JalleDorLayout_FreecellNativeAdLayout, nativeOnShowADLayer)
NATIVE0(jalleDor_caches_BaiduBannerAdParent, nativeOnShowADLayer)
NATIVE0(jalleDor_caches_FreecellInterstitialCachePool, nativeOnShowAutoCollectInterstitialAd)
NATIVE0(jalleDor_caches_FreecellInterstitialCachePool, nativeOnShowOtherInterstitialAd)
