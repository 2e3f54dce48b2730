/*
 * Base class for rewarded ad adapters. It stores the context, ad key, listener and a slot index.
 * Subclasses implement load, show and lifecycle, and call the notify methods from SDK callbacks,
 * which pass this adapter to the listener.
 */
package jalleDor.adapter;

import android.content.Context;

import jalleDor.ad.FreecellRewardAdListener;
import jalleDor.model.AdKey;

public abstract class RewardAdAdapter {

	private int mIndex;
	protected Context mContext;
	/**
	 * May be null. Every notify method checks it first and then does nothing.
	 */
	private FreecellRewardAdListener mListener;
	protected AdKey mAdKey;

	public RewardAdAdapter(Context context, AdKey adKey,
			FreecellRewardAdListener listener) {
		this.mContext = context;
		this.mAdKey = adKey;
		mListener = listener;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public int getIndex() {
		return mIndex;
	}

	public abstract void loadAd();
	public abstract boolean isAdLoaded();
	/**
	 * Implementations return whether a show request was sent, as FbRewardAdAdapter does.
	 */
	public abstract boolean showAd();
	
	public AdKey getAdKey() {
		return mAdKey;
	}

	public abstract void destroyAd();
	public abstract void onResume(Context context);
	public abstract void onPause(Context context);

	protected void notifyOnAdFailedLoad(int errorCode) {
		if (mListener != null) {
			mListener.onAdFailedLoad(this, errorCode);
		}
	}

	protected void notifyOnAdLoaded() {
		if (mListener != null) {
			mListener.onAdLoaded(this);
		}
	}
	protected void notifyOnAdShowed() {
		if (mListener != null) {
			mListener.onAdShowed(this);
		}
	}
	protected void notifyOnAdClicked() {
		if (mListener != null) {
			mListener.onAdClicked(this);
		}
	}
	protected void notifyOnAdClosed() {
		if (mListener != null) {
			mListener.onAdClosed(this);
		}
	}
	protected void notifyOnRewardedVideoCompleted() {
		if (mListener != null) {
			mListener.onRewardedVideoCompleted(this);
		}
	}
}
