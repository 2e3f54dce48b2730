/*
 * Static entry points for native ad caching; cacheAllNativeAd logs and forwards to
 * FreecellNativeCachePool.cacheOneFreecellNativeAd.
 */
package jalleDor.caches;

import android.content.Context;
import android.util.Log;

public class FreecellNativeCacheUtils{

    private static String TAG = "Freecell NativeAdSdk ";
    public static void cacheAllNativeAd(){
        // TAG is used as both the log tag and the message prefix, so it appears twice in each
        // line.
        Log.d(TAG, TAG + "cacheAllNativeAd");
        FreecellNativeCachePool.cacheOneFreecellNativeAd();
    }

    public static void pauseAllNativeCache(){
        Log.d(TAG, TAG + "pauseAllNativeCache");
    }

    public static void recoverAllNativeCache(){
        Log.d(TAG, TAG + "recoverAllNativeCache");
    }

    public static void cacheNativeAd(Context context, String[] placeHolderArray,int[] nativeAdTypeArray) {

    }
}
