/*
 * Manages a single IronSource interstitial through static flags. init registers the listener and
 * starts the first load. showInterstitialAd either shows a ready ad or starts a load and marks the
 * request to be shown once the ad is ready. onInterstitialAdReady carries out that deferred show.
 * Failed loads and closed ads each trigger a new load. The last pos and source passed to
 * showInterstitialAd are kept for analytics and for choosing which native callback runs after a
 * show.
 */
package jalleDor.caches;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.mk.common.MKActivity;
import com.mk.common.MKUtils;
import com.og.common.BaseApplication;

import jalleDor.FreecellAdConstants;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaiduInterstitialAd {

	private static boolean isAdLoading = false;
 	/**
 	 * Set when a show is requested before an ad is ready. It is consumed by onInterstitialAdReady.
 	 */
 	private static boolean isNeedShowAdAfterLoading = false;
 	private static boolean isadLoaded = false;
 	private static boolean isInited = false;
 	/**
 	 * interstitialPos and m_Source hold the arguments of the latest showInterstitialAd call and
 	 * are read later by the show and click callbacks.
 	 */
 	private static String interstitialPos = "";
 	private static String m_Source = "";

	private static String TAG = "BaiduInterstitialAd";

	// Interstitial Listener
 	private static InterstitialListener mInterstitialListener = new InterstitialListener() {

		@Override
		public void onInterstitialAdReady() {
			isAdLoading = false;
			isadLoaded = true;
			if (isNeedShowAdAfterLoading) {
				// isAdLoading is already false and isadLoaded true here, so this call goes
				// straight to IronSource.showInterstitial. The flag is cleared afterwards.
				showInterstitialAd(interstitialPos,m_Source);
				isNeedShowAdAfterLoading = false;
			}
			Log.d("ads", "IronSource ads 插屏 onAdReceive");
		}

		@Override
		public void onInterstitialAdLoadFailed(IronSourceError error) {
			isAdLoading = false;
			// Retries at once, setting no delay and no attempt count.
			loadInterstitialAD();
			Log.d("ads", "IronSource ads 插屏 fail,errorcode = "+ error.getErrorMessage());
		}

		@Override
		public void onInterstitialAdClosed() {
			Log.d("ads", "IronSource ads 插屏 onAdDismissed");
			loadInterstitialAD();
		}

		@Override
		public void onInterstitialAdOpened() {

		}

		@Override
		public void onInterstitialAdShowSucceeded() {
			Log.d("ads", "IronSource ads 插屏 onAdPresent");
			HashMap<String,String> map = new HashMap<>();
			map.put("source", m_Source);
			map.put("id", "Interstitial");
			map.put("adkey", String.valueOf(BaseApplication.SID_INTERSTITIAL));
			map.put("platform", "IronSource");
			MKUtils.logEvent("AD_Show", map);
			((Cocos2dxActivity) MKActivity.getInstance())
					.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// The autoCollect position gets its own native callback, and every
							// other position shares nativeOnShowOtherInterstitialAd.
							if (interstitialPos
									.equals(FreecellAdConstants.InterstitialAdPos_autoCollect)) {
								FreecellInterstitialCachePool
										.nativeOnShowAutoCollectInterstitialAd();
							} else {
								FreecellInterstitialCachePool
										.nativeOnShowOtherInterstitialAd();
							}
						}
					});
		}

		@Override
		public void onInterstitialAdClicked() {
			Log.d("ads", "IronSource ads 插屏 onAdClicked");
			HashMap<String,String> map = new HashMap<>();
			map.put("source", m_Source);
			map.put("id", "Interstitial");
			map.put("adkey", String.valueOf(BaseApplication.SID_INTERSTITIAL));
			map.put("platform", "IronSource");
			MKUtils.logEvent("AD_Click", map);
		}

		@Override
		public void onInterstitialAdShowFailed(IronSourceError error) {

		}
	};

	public static void init() {

       	// The listener is registered before the first load so that the ready or failed callback of
       	// that load is received.
       	IronSource.setInterstitialListener(mInterstitialListener);
           IronSource.loadInterstitial();
        isAdLoading = true;
        isInited = true;
	}

	public static void loadInterstitialAD() {
		// Before init has run, this performs init, which registers the listener and starts the
		// load.
		if (isInited) {
			isAdLoading = true;
            IronSource.loadInterstitial();
		}else {
			init();
		}
	}

	public static void showInterstitialAd(String pos,String source) {
		m_Source=source;
		interstitialPos = pos;
		// A request made during a load only records pos and source. It does not set
		// isNeedShowAdAfterLoading, so it is displayed only if an earlier request already set that
		// flag.
		if (isAdLoading) {
			Log.d(TAG, "showInterstitialAd: isAdLoading");
			return;
		}

		if (isInited) {
            if(isadLoaded){
 	        		Log.d(TAG, "showInterstitialAd: show");
                IronSource.showInterstitial();
 	        	}else {
 	        		isAdLoading = true;
                isNeedShowAdAfterLoading = true;
 	        		interstitialPos = pos;
                IronSource.loadInterstitial();
 	        		Log.d(TAG, "showInterstitialAd: loading");
                }
		}else {
			Log.d("ads", "IronSource ads showInterstitialAd failed");
			// Example: on a first call before init, loadInterstitialAD runs init and starts
			// loading. The flags set below then make onInterstitialAdReady show the ad for this
			// pos and source.
			loadInterstitialAD();
			isAdLoading = true;
            isNeedShowAdAfterLoading = true;
			interstitialPos = pos;
		}
	}

}
