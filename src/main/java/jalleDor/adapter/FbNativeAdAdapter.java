/*
 * Wraps one Facebook Audience Network NativeAd for the native-ad adapter base. loadAd creates the
 * ad and starts loading it, and the listener passes load, error, click and impression events on to
 * the base class's notify methods. mNativeAd is the shared state: it is set from loadAd until
 * either an error or destroyAd clears it, and isAdLoaded and getNativeAd both read it.
 */
package jalleDor.adapter;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import jalleDor.model.AdKey;

/**
 * Loads one Facebook native ad, the counterpart of AdmobNativeAdAdaptor.
 */
public class FbNativeAdAdapter extends NativeAdAdapter {
    private static final String TAG = "FbNativeAdAdapter";
    private NativeAd mNativeAd;

    public FbNativeAdAdapter(Context context, AdKey key) {
        super(context, key);
    }

    @Override
    public void loadAd() {
        // One ad per adapter; a failed load drops it so that the next call starts over.
        if (mNativeAd == null) {
            // The AdKey's key is passed to the SDK as the placement id.
            mNativeAd = new NativeAd(mContext, mAdKey.getKey());
            mNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d(TAG, "onError code = " + adError.getErrorCode() + " message = " + adError.getErrorMessage());
                    // Events from an ad that has already been destroyed and replaced fail this
                    // check and are ignored.
                    if (mNativeAd == ad) {
                        notifyOnAdFailedLoad(adError.getErrorCode());
                        // The failure is reported before the ad is destroyed; once the field is
                        // null, the next loadAd builds a fresh ad.
                        destroyAd();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (mNativeAd == ad) {
                        notifyOnAdLoaded();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (mNativeAd == ad) {
                        notifyOnAdClicked();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (mNativeAd == ad) {
                        // The SDK's logged impression is what this adapter reports as the ad being
                        // shown.
                        notifyOnAdShowed();
                    }
                }
            });
            mNativeAd.loadAd();
        }
    }

    @Override
    public boolean isAdLoaded() {
        // False both before any load and after a failure, because the field is null in both cases.
        return mNativeAd != null && mNativeAd.isAdLoaded();
    }

    @Override
    public Object getNativeAd() {
        return mNativeAd;
    }

    @Override
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
