/*
 * Serves as the common base for interstitial ad adapters. Subclasses implement loading, showing,
 * the loaded check and destroying, and report events through the protected notify methods, which
 * pass this adapter to the listener given at construction. The index is stored for the owner and
 * returned unchanged.
 */
package jalleDor.adapter;

import android.content.Context;

import jalleDor.ad.FreecellInterstitialAdListener;
import jalleDor.model.AdKey;

/**
 * Base for interstitial ad adapters. The listener is fixed at construction and may be null, in
 * which case every notify call does nothing.
 */
public abstract class InterstitialAdAdapter {

	/**
	 * Set by the owner through setIndex; nothing in this class reads it except getIndex.
	 */
	private int mIndex;
	protected Context mContext;
	private FreecellInterstitialAdListener mListener;
	protected AdKey mAdKey;

	public InterstitialAdAdapter(Context context, AdKey adKey,
			FreecellInterstitialAdListener listener) {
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
	public abstract boolean showAd();
	public abstract boolean isAdLoaded();
	public abstract void destroyInterstitialAd();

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
}
