/*
 * Wraps IronSource rewarded video so the Cocos2d game can check for, show and be rewarded by an
 * ad. init registers the one listener on the UI thread. getRewardVideoPreLoadComplete answers the
 * game's check from the isAvailable flag, which the listener's availability callback keeps
 * current. showRewardVideoAd records the position and source before showing. The close callback
 * then reports to native whether the reward was earned and asks FreecellRewardVideoCachePool for
 * another ad.
 */
package jalleDor.caches;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.mk.common.MKActivity;
import com.mk.common.MKUtils;
import com.og.common.BaseApplication;

import jalleDor.NativeApi;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaiduRewardVideoAd {

	/**
	 * Written by the availability callback and cleared when a show begins; the preload check reads
	 * this flag instead of asking IronSource directly.
	 */
	private static boolean isAvailable = false;
	/**
	 * Counts "no ad" answers and is changed only on the GL thread; a "has ad" answer does not
	 * reset it.
	 */
	private static int clickNum;
	/**
	 * Set when a show starts and read by the close callback, so the reward report names the
	 * position that was shown.
	 */
	private static String currentRewardVideoPos = "";
	private static String m_Source;

	public static boolean isCacheAvailable() {
		return IronSource.isRewardedVideoAvailable();
	}

	public static void init() {
		MKActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				IronSource.setRewardedVideoListener(mRewardedVideoListener);
				loadRewardVideoAd();
			}
		});
	}

	public static void loadRewardVideoAd() {
		MKActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	public static void showRewardVideoAd(final String rewardVideoPos, String source) {

		// Assigned before the availability check, so it changes even when no ad ends up being
		// shown.
		m_Source= source;

		MKActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d("RewardVideoCachePool", "百度ads 激励视频 rewardVideoPos: " + rewardVideoPos);
				// When IronSource has no ad ready, nothing is shown and this method sends no
				// callback to native.
				if (IronSource.isRewardedVideoAvailable()) {
					currentRewardVideoPos = rewardVideoPos;
					// Cleared at once so that a preload check made while the ad is playing reports
					// no ad.
					isAvailable = false;
					IronSource.showRewardedVideo();
				}
			}
		});

	}

	public static void getRewardVideoPreLoadComplete(final String rewardVideoPos, final String source) {
		Log.d("RewardVideoCachePool", "getRewardVideoPreLoadComplete: pos=" + rewardVideoPos + ",source="+ source);
		MKActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The flag is read on the UI thread, and the answer is sent to native on the GL
				// thread.
				if(isAvailable){
					((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							NativeApi.nativeHasRewardVideoAd(rewardVideoPos, source);
						}
					});
				} else{
					((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// Worked example: first miss sets clickNum to 1; the second miss
							// raises it to 2, resets it to 0 and requests a new cache.
							clickNum++;
							NativeApi.nativeNoRewardVideoAd(rewardVideoPos, source);
							// retry caching after repeated misses
							if(clickNum >= 2){
								clickNum = 0;
								FreecellRewardVideoCachePool.cacheOneRewardVideoAd();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * isSuccessfulView is reset when an ad starts, set when the reward is granted and read on
	 * close. Each ad is therefore judged only by its own reward callback.
	 */
	private static RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
		boolean isSuccessfulView=false;

		@Override
		public void onRewardedVideoAdClosed() {
			Log.d("ads", "百度激励视频 result = " + isSuccessfulView);
			((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// Both branches report to native and request the next cache; they differ only
					// in the "true" or "false" flag.
					if(isSuccessfulView){
						NativeApi.nativeCanReceiveAward(currentRewardVideoPos, "true", m_Source);
						FreecellRewardVideoCachePool.cacheOneRewardVideoAd();
						Log.d("ads", "百度激励视频 result1");
					} else{
						NativeApi.nativeCanReceiveAward(currentRewardVideoPos, "false", m_Source);
						FreecellRewardVideoCachePool.cacheOneRewardVideoAd();
						Log.d("ads", "百度激励视频 result2");
					}
				}
			});
		}

		@Override
		public void onRewardedVideoAvailabilityChanged(boolean available) {
			isAvailable = available;
		}

		@Override
		public void onRewardedVideoAdStarted() {
			isSuccessfulView=false;
			isAvailable = false;

			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("source", m_Source);
			paramMap.put("id", "RewardVideo");
			// adkey is the application's SID_VIDEO value converted to a string for the AD_Show
			// event.
			paramMap.put("adkey", String.valueOf(BaseApplication.SID_VIDEO));
			paramMap.put("platform", "Baidu");
			MKUtils.logEvent("AD_Show", paramMap);
			Log.d("ads", "百度激励视频 onAdStart");
		}

		@Override
		public void onRewardedVideoAdRewarded(Placement placement) {
			isSuccessfulView=true;
		}

		@Override
		public void onRewardedVideoAdClicked(Placement placement) {

		}

		@Override
		public void onRewardedVideoAdEnded() {

		}

		@Override
		public void onRewardedVideoAdOpened() {

		}

		@Override
		public void onRewardedVideoAdShowFailed(IronSourceError error) {

		}
	};
}
