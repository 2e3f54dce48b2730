/*
 * Static JNI entry points that Java code calls to pass ad and purchase events to native code, each
 * identified by ad key and position strings or, for award eligibility, also by ad network.
 */
package jalleDor;

public class NativeApi
{
    public static native void nativeHasRewardVideoAd(String adKey, String adPosstr);
    public static native void nativeNoRewardVideoAd(String adKey, String adPosstr);
    public static native void nativeOnGooglePayPurchase(String adKey,String adPosstr);
    public static native void nativeOnResponseQueryIsPurchase(String adKey, String adPosstr);
    public static native void nativeOnNativeAdClicked();

    public static native void nativeCanReceiveAward(String adNetwork, String adKey, String adPos);
    public static native void nativeNotifyAdCanReceiveAward(String adKey, String adPos);
}
