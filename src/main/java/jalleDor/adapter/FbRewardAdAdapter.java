/*
 * Adapts a Facebook rewarded video ad to the RewardAdAdapter contract, turning SDK callbacks into
 * the base class's notify calls. loadAd creates and loads one RewardedVideoAd at a time. showAd
 * displays it only once the SDK reports it loaded. On a load error or on close, the ad is
 * destroyed, so the next loadAd builds a fresh instance.
 */
package jalleDor.adapter;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import jalleDor.ad.FreecellRewardAdListener;
import jalleDor.model.AdKey;

public class FbRewardAdAdapter extends RewardAdAdapter {

	private final static String TAG = "FbRewardAdAdapter";
	/**
	 * Null until loadAd creates it and again after destroyAd, so a null value means the next
	 * loadAd will start a new request.
	 */
	private RewardedVideoAd mRewardAd;

	public FbRewardAdAdapter(Context context, AdKey adKey,
			FreecellRewardAdListener listener) {
		super(context, adKey,listener);
	}

	private RewardedVideoAdListener mRewardedVideoAdListener = new RewardedVideoAdListener() {

		@Override
		public void onError(Ad ad, AdError adError) {
			Log.e(TAG, "onError adError = " + adError + " message = "
					+ adError.getErrorMessage() + ", errorcode = " + adError.getErrorCode());
			// The identity check drops callbacks from an ad object that destroyAd has already
			// replaced or cleared.
			if (mRewardAd == ad) {
				notifyOnAdFailedLoad(adError.getErrorCode());
				// Destroying after a failure clears mRewardAd, which lets a later loadAd retry
				// instead of doing nothing.
				destroyAd();
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Log.d(TAG, "onAdLoaded ad = " + ad);
			if (mRewardAd == ad) {
				notifyOnAdLoaded();
			}
		}

		@Override
		public void onAdClicked(Ad ad) {
			Log.d(TAG, "onAdClicked ad = " + ad);
			if (mRewardAd == ad) {
				notifyOnAdClicked();
			}
		}

		// This callback has no Ad argument, so it is forwarded without the identity check the
		// other callbacks use.
		@Override
		public void onRewardedVideoCompleted() {
			Log.d(TAG, "onRewardedVideoCompleted ");
			notifyOnRewardedVideoCompleted();
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			Log.d(TAG, "onLoggingImpression ad = " + ad);
			if (mRewardAd == ad) {
				notifyOnAdShowed();
			}
		}

		@Override
		public void onRewardedVideoClosed() {
			Log.d(TAG, "onRewardedVideoClosed ");
			notifyOnAdClosed();
			// A shown ad is not reused; clearing it here makes the next loadAd request a new one.
			destroyAd();
		}
	};

	@Override
	public boolean isAdLoaded() {

		boolean isAdLoaded = false;

		try {
			// Any SDK exception is logged and the method reports false.
			isAdLoaded = mRewardAd != null && mRewardAd.isAdLoaded();
			Log.d(TAG, "isAdLoaded = " + isAdLoaded);
		} catch (Exception e) {
			Log.e(TAG, "loadPlayAd error", e);
		}
		return isAdLoaded;
	}

	@Override
	public void loadAd() {

		try {
			Log.d(TAG, "loadAd mRewardAd = " + mRewardAd);
			// While an instance exists, whether still loading or already loaded, a repeated loadAd
			// call is ignored.
			if (mRewardAd == null) {
				mRewardAd = new RewardedVideoAd(mContext, mAdKey.getKey());
				mRewardAd.setAdListener(mRewardedVideoAdListener);
				// Load the ad
				mRewardAd.loadAd();
			}
		} catch (Exception e) {
			Log.e(TAG, "loadPlayAd error", e);
		}
	}

	@Override
	public boolean showAd() {
		boolean isSendShowRequest = false;
		try {
			Log.d(TAG, "showAd mRewardAd = " + mRewardAd);
			// The result says only whether show() was requested, not whether the video actually
			// appeared.
			if (isAdLoaded()) {
				mRewardAd.show();
				isSendShowRequest = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "showPlayAd error", e);
		}
		return isSendShowRequest;
	}

	@Override
	public void destroyAd() {

		if (mRewardAd != null) {
			mRewardAd.destroy();
			mRewardAd = null;
		}
	}

	@Override
	public void onResume(Context context) {
	}

	@Override
	public void onPause(Context context) {
	}
}
