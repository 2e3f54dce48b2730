/*
 * Builds five FreecellNativeAdGroup instances, one per placement: in-game, game-over, and
 * full-screen at start, resume and level clear. Each is built from its remote-config entry and
 * paired with its own listener. The two small and big placement listeners log load success and
 * failure events. The three full-screen listeners remove the ad at the full-screen position when
 * it is clicked. cacheOneFreecellNativeAd returns early once remove-ads has been purchased, and
 * FreecellNativeCacheUtils reaches it through cacheAllNativeAd.
 */
package jalleDor.caches;

import android.content.Context;
import android.util.Log;

import com.mk.common.MKActivity;
import com.mk.common.MKUtils;
import com.mk.plugin.MKGooglePay;
import com.mk.plugin.MKRemoteConfig;

import jalleDor.FreecellAdConstants;
import jalleDor.ad.FreecellNativeAdGroup;
import jalleDor.ad.FreecellNativeAdListener;
import jalleDor.adapter.NativeAdAdapter;
import jalleDor.model.AdGroup;

public class FreecellNativeCachePool {
    public static String TAG = "FreecellNativeCachePool";

    //游戏界面
    public static String KEY_FREECELL_GAME_NATIVE = "SolitaireB_android_freecell_game_native";
    //游戏结束
    public static String KEY_FREECELL_NEW_GAME_NATIVE = "SolitaireB_android_freecell_new_game_native";

    //开始
    public static String Key_freecell_start_nativeFull = "SolitaireB_android_freecell_start_natint";
    //进入前台
    public static String Key_freecell_enterground_nativeFull = "SolitaireB_android_freecell_appresume_natint";
    //通关
    public static String Key_freecell_passgame_nativeFull = "SolitaireB_android_freecell_pass_game_natint";

    /**
     * All five groups stay null until init runs, so any use before init fails.
     */
    public static FreecellNativeAdGroup gameNativeAdGroup;
    public static FreecellNativeAdGroup newGameNativeAdGroup;
    public static FreecellNativeAdGroup nativeFull_startAdGroup;
    public static FreecellNativeAdGroup nativeFull_enterforegroundAdGroup;
    public static FreecellNativeAdGroup nativeFull_passgameAdGroup;

    /**
     * Each key's config string is fetched from MKRemoteConfig at call time and paired with the key
     * in an AdGroup, and each slot's group is built from it with that slot's listener. Changing a
     * key constant changes which remote entry is read.
     */
    public static void init(Context context) {
        //游戏界面
        String gameNativeKey = KEY_FREECELL_GAME_NATIVE;
        String gameNativeConfig = MKRemoteConfig.getString(gameNativeKey);
        AdGroup adGroup = new AdGroup(gameNativeKey, gameNativeConfig);
        // Logs the AdGroup's string form so the parsed remote config can be checked per slot.
        Log.d(TAG, "init adGroup = " + adGroup);
        gameNativeAdGroup = new FreecellNativeAdGroup(context, adGroup, gameNativeAdGroupListener);

        //游戏结束
        String newGameNativeKey = KEY_FREECELL_NEW_GAME_NATIVE;
        String newGameNativeConfig = MKRemoteConfig.getString(newGameNativeKey);
        AdGroup newGameAdGroup = new AdGroup(newGameNativeKey, newGameNativeConfig);
        Log.d(TAG, "init newGameAdGroup = " + newGameAdGroup);
        newGameNativeAdGroup = new FreecellNativeAdGroup(context, newGameAdGroup, newGameNativeAdGroupListener);

        //全屏原生：开始
        String nativeFull_startKey = Key_freecell_start_nativeFull;
        String nativeFull_startConfig = MKRemoteConfig.getString(nativeFull_startKey);
        AdGroup nativeFull_startGroup = new AdGroup(nativeFull_startKey, nativeFull_startConfig);
        nativeFull_startAdGroup = new FreecellNativeAdGroup(context, nativeFull_startGroup, nativeFull_start_listener);

        //全屏原生：进入前台
        String nativeFull_enterforegroundKey = Key_freecell_enterground_nativeFull;
        String nativeFull_enterforegroundConfig = MKRemoteConfig.getString(nativeFull_enterforegroundKey);
        AdGroup nativeFull_enterforegroundGroup = new AdGroup(nativeFull_enterforegroundKey, nativeFull_enterforegroundConfig);
        nativeFull_enterforegroundAdGroup = new FreecellNativeAdGroup(context, nativeFull_enterforegroundGroup, nativeFull_enterforeground_listener);

        //全屏原生：通关
        String nativeFull_passgameKey = Key_freecell_passgame_nativeFull;
        String nativeFull_passgameConfig = MKRemoteConfig.getString(nativeFull_passgameKey);
        AdGroup nativeFull_passgameGroup = new AdGroup(nativeFull_passgameKey, nativeFull_passgameConfig);
        nativeFull_passgameAdGroup = new FreecellNativeAdGroup(context, nativeFull_passgameGroup, nativeFull_passgame_listener);
    }

    /**
     * Reached from FreecellNativeCacheUtils.cacheAllNativeAd; the purchase flag is checked before
     * anything is posted.
     */
    public static void cacheOneFreecellNativeAd() {
        if(MKGooglePay.ProduceId_removeAds_hasPurchase) return;
        Log.e(TAG, "cacheOneFreecellNativeAd");
        MKActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    /**
     * The in-game slot logs events under the "nativeSmallAd" prefix, for load outcomes only.
     */
    private static FreecellNativeAdListener gameNativeAdGroupListener = new FreecellNativeAdListener() {
        @Override
        public void onAdShowed(NativeAdAdapter nativeAdAdapter) {

        }

        @Override
        public void onAdLoaded(NativeAdAdapter nativeAdAdapter) {
            MKUtils.logEvent(MKActivity.getInstance(), "nativeSmallAd_loadSuccess");
        }

        @Override
        public void onAdFailedLoad(NativeAdAdapter nativeAdAdapter, int i) {
            MKUtils.logEvent(MKActivity.getInstance(), "nativeSmallAd_loadFailed");
        }

        @Override
        public void onAdClicked(NativeAdAdapter nativeAdAdapter) {

        }
    };

    /**
     * The game-over slot logs under the "nativeBigAd" prefix, again only for load outcomes.
     */
    private static FreecellNativeAdListener newGameNativeAdGroupListener = new FreecellNativeAdListener() {
        @Override
        public void onAdShowed(NativeAdAdapter nativeAdAdapter) {

        }

        @Override
        public void onAdLoaded(NativeAdAdapter nativeAdAdapter) {
            MKUtils.logEvent(MKActivity.getInstance(), "nativeBigAd_loadSuccess");
        }

        @Override
        public void onAdFailedLoad(NativeAdAdapter nativeAdAdapter, int i) {
            MKUtils.logEvent(MKActivity.getInstance(), "nativeBigAd_loadFailed");
        }

        @Override
        public void onAdClicked(NativeAdAdapter nativeAdAdapter) {

        }
    };

    /**
     * A click removes whatever sits at NativeAdPos_Full, the position shared by all three
     * full-screen slots, so the full-screen ad is dismissed once tapped.
     */
    private static FreecellNativeAdListener nativeFull_start_listener = new FreecellNativeAdListener() {
        @Override
        public void onAdLoaded(NativeAdAdapter nativeAdAdapter) {

        }

        @Override
        public void onAdFailedLoad(NativeAdAdapter nativeAdAdapter, int i) {

        }

        @Override
        public void onAdShowed(NativeAdAdapter nativeAdAdapter) {

        }

        @Override
        public void onAdClicked(NativeAdAdapter nativeAdAdapter) {
            MKActivity.removeNativeAd(FreecellAdConstants.NativeAdPos_Full);
        }
    };

    /**
     * Same click handling as the start slot, using the same shared full-screen position.
     */
    private static FreecellNativeAdListener nativeFull_enterforeground_listener = new FreecellNativeAdListener() {
        @Override
        public void onAdLoaded(NativeAdAdapter nativeAdAdapter) {

        }

        @Override
        public void onAdFailedLoad(NativeAdAdapter nativeAdAdapter, int i) {

        }

        @Override
        public void onAdShowed(NativeAdAdapter nativeAdAdapter) {

        }

        @Override
        public void onAdClicked(NativeAdAdapter nativeAdAdapter) {
            MKActivity.removeNativeAd(FreecellAdConstants.NativeAdPos_Full);
        }
    };

    /**
     * Same click handling as the other two full-screen slots.
     */
    private static FreecellNativeAdListener nativeFull_passgame_listener = new FreecellNativeAdListener() {
        @Override
        public void onAdLoaded(NativeAdAdapter nativeAdAdapter) {

        }

        @Override
        public void onAdFailedLoad(NativeAdAdapter nativeAdAdapter, int i) {

        }

        @Override
        public void onAdShowed(NativeAdAdapter nativeAdAdapter) {

        }

        @Override
        public void onAdClicked(NativeAdAdapter nativeAdAdapter) {
            MKActivity.removeNativeAd(FreecellAdConstants.NativeAdPos_Full);
        }
    };

}
