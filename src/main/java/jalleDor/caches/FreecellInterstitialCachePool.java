/*
 * Builds three FreecellInterstitialAdGroup instances, for the main, pass-game and enter-foreground
 * slots. Each is built from a remote-config string under its key and has its own listener. The
 * current show paths delegate to BaiduInterstitialAd. showInsterstitialAd_old instead picks a
 * group by position, shows it, and on failure requests a cache and shows a toast. Cache requests
 * return early once the remove-ads purchase flag is set. The shared interstitialAdEnum is read by
 * the main listener and the old show path to choose analytics event names.
 */
package jalleDor.caches;

import android.content.Context;
import android.util.Log;

import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;
import com.mk.plugin.MKGooglePay;
import com.mk.plugin.MKRemoteConfig;

import jalleDor.FreecellAdConstants;
import jalleDor.FreecellInterstitialAdEnum;
import jalleDor.ad.FreecellInterstitialAdGroup;
import jalleDor.ad.FreecellInterstitialAdListener;
import jalleDor.adapter.InterstitialAdAdapter;
import jalleDor.model.AdGroup;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FreecellInterstitialCachePool {
	public static String TAG = "[Freecell 插屏缓存]";
	public static FreecellInterstitialAdGroup interstitialAdGroup;
	public static FreecellInterstitialAdGroup passGameInterstitialGroup;
	/**
	 * Starts as StartGame and is not reassigned in this class. The main listener and
	 * showInsterstitialAd_old read it to pick the StartGame, EnterForeground or "other" event
	 * names.
	 */
	public static FreecellInterstitialAdEnum interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
	public static FreecellInterstitialAdGroup interstitialAdGroup_enterForeground = null;

	public static void init(Context context) {

		// The BaiduInterstitialAd init runs before the three groups are built.
		BaiduInterstitialAd.init();

		//初始化插屏广告
		String interAdKey = MKRemoteConfig.KEY_FREECELL_INTERSTITAL;
		// The config string is read once here and handed to the AdGroup together with its key.
		String interAdConfig = MKRemoteConfig.getString(interAdKey);
		AdGroup interAdGroup = new AdGroup(interAdKey, interAdConfig);
		interstitialAdGroup = new FreecellInterstitialAdGroup(context,
				interAdGroup, interstitialAdGroupListener);

		//初始化自动收集插屏广告
		String passGameKey = MKRemoteConfig.KEY_FREECELL_PASS_GAME_INTERSTITAL;
		String passGameConfig = MKRemoteConfig.getString(passGameKey);
		AdGroup passGameAdGroup = new AdGroup(passGameKey, passGameConfig);
		passGameInterstitialGroup = new FreecellInterstitialAdGroup(context,
				passGameAdGroup, passGameInterstitialGroupListener);

		//进入前台插屏
		String enterForeground_interAdKey = MKRemoteConfig.Key_freecell_interstitial_enterForeground;
		String enterForeground_interAdConfig = MKRemoteConfig.getString(enterForeground_interAdKey);
		AdGroup interAdGroup_enterForeground = new AdGroup(enterForeground_interAdKey, enterForeground_interAdConfig);
		interstitialAdGroup_enterForeground = new FreecellInterstitialAdGroup(context, interAdGroup_enterForeground, interstitialGroupListener_enterForeground);
	}

	public static void cacheOneFreecellInterstitial() {
		// Purchased remove-ads skips the load entirely, so nothing is posted to the UI thread.
		if(MKGooglePay.ProduceId_removeAds_hasPurchase) return;
		Log.e(TAG, "cacheOneFreecellInterstitial");
		MKActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The load goes through BaiduInterstitialAd, not through any of the groups built
				// in init.
				BaiduInterstitialAd.loadInterstitialAD();
			}
		});
	}

	public static void showInsterstitialAd(String adPos, String source) {

		// No purchase check is made here; the adPos and source are passed through unchanged.
		BaiduInterstitialAd.showInterstitialAd(adPos, source);
	}

	public static void showInsterstitialAd_old(String adPos) {
		Log.d(TAG, TAG + "showInsterstitialAd");
		FreecellInterstitialAdGroup interstitialAdGroup = null;
		// Only the EnterForeGround position uses the foreground group; every other position uses
		// the main group. The local variable shadows the static field of the same name, hence the
		// qualified access.
		if(FreecellAdConstants.InterstitialAdPos_EnterForeGround.equals(adPos)) {
			interstitialAdGroup = interstitialAdGroup_enterForeground;
		} else {
			interstitialAdGroup = FreecellInterstitialCachePool.interstitialAdGroup;
		}
		if (interstitialAdGroup != null) {
			if (interstitialAdGroup.isCacheAvailable()) {
				// A false result from showInterstitialAd falls into the same fallback as an empty
				// cache.
				boolean isShow = interstitialAdGroup.showInterstitialAd();
				if(isShow) {
					// A successful show cancels any pending alarm task and starts the activity
					// timer again.
					if (MKActivity.alarmTask != null) {
						MKActivity.alarmTask.cancel();
						MKActivity.alarmTask = null;
					}
					MKActivity.startTimer();
					if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.EnterForeground)) {
						MKUtils.logEvent(MKActivity.getInstance(), "EnterForeGround_showInterstitialAd_success");
					}
					((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							nativeOnShowOtherInterstitialAd();
						}
					});
				} else {
					Log.d(TAG, TAG + "showInsterstitialAd failed");
					// All three failure paths request a new cache and show a toast. They log an
					// event only when interstitialAdEnum is EnterForeground; the null case logs a
					// separate "isNull" event.
					FreecellInterstitialCachePool.cacheOneFreecellInterstitial();
					if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.EnterForeground)) {
						MKUtils.logEvent(MKActivity.getInstance(), "EnterForeGround_showInterstitialAd_failed_notLoaded");
					}
					MKSystem.showToast("otherInterstitial not loaded");
				}
			} else {
				Log.d(TAG, TAG + "showInsterstitialAd failed");
				FreecellInterstitialCachePool.cacheOneFreecellInterstitial();
				if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.EnterForeground)) {
					MKUtils.logEvent(MKActivity.getInstance(), "EnterForeGround_showInterstitialAd_failed_notLoaded");
				}
				MKSystem.showToast("otherInterstitial not loaded");
			}
		} else {
			FreecellInterstitialCachePool.cacheOneFreecellInterstitial();
			if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.EnterForeground)) {
				MKUtils.logEvent(MKActivity.getInstance(), "EnterForeGround_showInterstitialAd_failed_isNull");
			}
			MKSystem.showToast("otherInterstitial is null");
		}
	}

	/**
	 * Event names combine the current interstitialAdEnum with the adapter index. For example, a
	 * show from index 2 under StartGame logs "InterstitialAd_StartGame_show_2".
	 */
	private static FreecellInterstitialAdListener interstitialAdGroupListener = new FreecellInterstitialAdListener() {

		@Override
		public void onAdShowed(InterstitialAdAdapter adapter) {

			if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.EnterForeground)) {
				MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_enterForeground_show_" + adapter.getIndex());
			} else {
				if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.StartGame)) {
					MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_StartGame_show_" + adapter.getIndex());
				} else {
					MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_other_show_" + adapter.getIndex());
				}
			}

			// A new cache is requested as soon as an ad shows, and again on close, so each shown
			// ad triggers two requests.
			FreecellInterstitialCachePool.cacheOneFreecellInterstitial();
		}

		@Override
		public void onAdLoaded(InterstitialAdAdapter adapter) {
			MKSystem.showToast("interstitialAdGroup插屏加载成功");
			MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_loadSuccess_" + adapter.getIndex());
		}

		@Override
		public void onAdFailedLoad(InterstitialAdAdapter adapter, int errorCode) {
			MKSystem.showToast("interstitialAdGroup插屏加载失败");
			MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_loadFailed_" + adapter.getIndex());
		}

		@Override
		public void onAdClicked(InterstitialAdAdapter adapter) {

			if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.EnterForeground)) {
				MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_enterForeground_clicked_" + adapter.getIndex());
			} else {
				if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.StartGame)) {
					MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_StartGame_clicked_" + adapter.getIndex());
				} else {
					MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_other_clicked_" + adapter.getIndex());
				}
			}
		}

		@Override
		public void onAdClosed(InterstitialAdAdapter adapter) {

			FreecellInterstitialCachePool.cacheOneFreecellInterstitial();

			if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.EnterForeground)) {
				MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_enterForeground_closed_" + adapter.getIndex());
			} else {
				if(interstitialAdEnum.equals(FreecellInterstitialAdEnum.StartGame)) {
					MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_StartGame_closed_" + adapter.getIndex());
				} else {
					MKUtils.logEvent(MKActivity.getInstance(), "InterstitialAd_other_closed_" + adapter.getIndex());
				}
			}
		}
	};

	/**
	 * Logs fixed AutoCollect event names with no adapter index. On close it reloads the whole
	 * pass-game group through loadAutoCollectInterstitial.
	 */
	private static FreecellInterstitialAdListener passGameInterstitialGroupListener = new FreecellInterstitialAdListener() {

		@Override
		public void onAdShowed(InterstitialAdAdapter adapter) {
			MKUtils.logEvent(MKActivity.getInstance(), "AutoCollect_show");
		}

		@Override
		public void onAdLoaded(InterstitialAdAdapter adapter) {
			MKUtils.logEvent(MKActivity.getInstance(), "AutoCollect_loadSuccess");
			MKSystem.showToast("passGameInterstitialGroup插屏加载成功");
		}

		@Override
		public void onAdFailedLoad(InterstitialAdAdapter adapter, int errorCode) {
			MKUtils.logEvent(MKActivity.getInstance(), "AutoCollect_loadFailed");
			MKSystem.showToast("passGameInterstitialGroup插屏加载失败");
		}

		@Override
		public void onAdClicked(InterstitialAdAdapter adapter) {
			MKUtils.logEvent(MKActivity.getInstance(), "AutoCollect_clicked");
		}

		@Override
		public void onAdClosed(InterstitialAdAdapter adapter) {
			MKUtils.logEvent(MKActivity.getInstance(), "AutoCollect_closed");
			loadAutoCollectInterstitial();
		}
	};

	/**
	 * init must run first, since both fields are null until then; the pass-game group is not
	 * cleaned here.
	 */
	public static void cleanInterstitialAdGroupCache() {
		interstitialAdGroup.cleanCache();
		interstitialAdGroup_enterForeground.cleanCache();
	}

	public static void loadAutoCollectInterstitial() {
		// Same remove-ads purchase guard as cacheOneFreecellInterstitial, but this call runs on
		// the caller's thread.
		if(MKGooglePay.ProduceId_removeAds_hasPurchase) return;
		Log.d(TAG, "loadAutoCollectInterstitial");
		passGameInterstitialGroup.cacheAllAd();
	}

	public static void showAutoCollectInterstitialAd(String source) {
		Log.d(TAG, ("AutoCollectInterstitial"));

		// Shows through BaiduInterstitialAd using the autoCollect position, not through
		// passGameInterstitialGroup.
		BaiduInterstitialAd.showInterstitialAd(FreecellAdConstants.InterstitialAdPos_autoCollect, source);
	}

	/**
	 * Implemented on the native side; of the two, only nativeOnShowOtherInterstitialAd is called
	 * in this class, from the GL thread.
	 */
	public static native void nativeOnShowAutoCollectInterstitialAd();
	public static native void nativeOnShowOtherInterstitialAd();


	/**
	 * Only onAdClosed acts. Unless remove-ads was purchased, it re-caches every ad in the
	 * foreground group on the UI thread.
	 */
	private static FreecellInterstitialAdListener interstitialGroupListener_enterForeground = new FreecellInterstitialAdListener() {

		@Override
		public void onAdShowed(InterstitialAdAdapter adapter) {

		}

		@Override
		public void onAdLoaded(InterstitialAdAdapter adapter) {

		}

		@Override
		public void onAdFailedLoad(InterstitialAdAdapter adapter, int errorCode) {

		}

		@Override
		public void onAdClicked(InterstitialAdAdapter adapter) {

		}

		@Override
		public void onAdClosed(InterstitialAdAdapter adapter) {
			if(MKGooglePay.ProduceId_removeAds_hasPurchase) return;
			Log.e(TAG, "cacheOneFreecellInterstitial");
			MKActivity.getInstance().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					interstitialAdGroup_enterForeground.cacheAllAd();
				}
			});
		}
	};

}
