/*
 * Base class for native ad adapters. It holds the context, ad key, a slot index set by the owner
 * and an optional listener. Subclasses report SDK events through the notify methods, and each of
 * those does nothing while no listener is set. After a click is reported, it also schedules
 * removal of the full-screen native ad one second later.
 */
package jalleDor.adapter;

import android.content.Context;
import android.os.Handler;

import com.mk.common.MKActivity;

import jalleDor.FreecellAdConstants;
import jalleDor.ad.FreecellNativeAdListener;
import jalleDor.model.AdKey;

public abstract class NativeAdAdapter {
	/**
	 * Set by the owner through setIndex; this class only stores it.
	 */
	private int mIndex;

	protected Context mContext;

	private FreecellNativeAdListener mListener;
	protected AdKey mAdKey;

	public NativeAdAdapter(Context context, AdKey adKey) {
		this.mContext = context;
		this.mAdKey = adKey;
	}

	public void setListener(FreecellNativeAdListener listener) {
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

	public abstract Object getNativeAd();

	public AdKey getAdKey() {
		return mAdKey;
	}

	public abstract void destroyAd();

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
			
			 // The Handler was built with no Looper argument, so the runnable runs one second
			 // later on the looper of the thread that constructed this adapter. It is only
			 // scheduled when a listener exists.
			 handler.postDelayed(runnable, 1000);
		}
	}
	// Removes the full-screen native ad shortly after a click
	Handler handler = new Handler();
	
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			MKActivity.removeNativeAd(FreecellAdConstants.NativeAdPos_Full);
		}
	};
	
	
}
