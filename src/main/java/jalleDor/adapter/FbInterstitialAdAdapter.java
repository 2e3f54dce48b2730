/*
 * Wraps Facebook Audience Network's InterstitialAd as an InterstitialAdAdapter. It creates and
 * loads an ad only when none is held, and shows it once loaded. It destroys and clears the ad
 * after an error, a dismissal, or an exception during load or show. Each listener callback acts
 * only when the reporting Ad is the one currently held, so events from an ad already replaced or
 * destroyed are ignored.
 */
package jalleDor.adapter;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import jalleDor.ad.FreecellInterstitialAdListener;
import jalleDor.model.AdKey;

public class FbInterstitialAdAdapter extends InterstitialAdAdapter {
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "FbInterstitialAdAdapter";

    public FbInterstitialAdAdapter(Context context, AdKey adKey,
                                      FreecellInterstitialAdListener listener) {
        super(context, adKey, listener);
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd mInterstitialAd = " + mInterstitialAd);
        try {
            if (mInterstitialAd == null) {
                mInterstitialAd = new InterstitialAd(mContext, mAdKey.getKey());
                mInterstitialAd.setAdListener(mFbListener);
                mInterstitialAd.loadAd();
            }
        } catch (Exception e) {
            Log.e(TAG, "loadPlayAd error", e);
            // A failure while creating or starting the load destroys the partly built ad, so the
            // next loadAd can retry.
            destroyInterstitialAd();
        }

    }

    @Override
    public boolean showAd() {
        try {
            Log.d(TAG, "showAd isAdLoaded = " + isAdLoaded());

            // This repeats the isAdLoaded check inline, and the null test keeps show from running
            // after the ad was cleared.
            if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
                mInterstitialAd.show();
                return true;
            }

        } catch (Exception e) {
            Log.e(TAG, "showPlayAd error", e);
            destroyInterstitialAd();
        }
        return false;
    }

    @Override
    public boolean isAdLoaded() {
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            return true;
        }
        return false;
    }

    @Override
    public void destroyInterstitialAd() {
        if (mInterstitialAd != null) {
            // The SDK ad object is released before the reference is dropped.
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }


    private InterstitialAdListener mFbListener = new InterstitialAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(TAG, "onError code = " + adError.getErrorCode() + " message = " + adError.getErrorMessage());
            // Only errors for the held ad count. The failure is reported before the ad is
            // destroyed, so listeners can still identify it.
            if (mInterstitialAd == ad) {
                notifyOnAdFailedLoad(adError.getErrorCode());
                destroyInterstitialAd();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(TAG, "onAdLoaded ad = " + ad);
            if (mInterstitialAd == ad) {
                notifyOnAdLoaded();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(TAG, "onAdClicked ad = " + ad);
            if (mInterstitialAd == ad) {
                notifyOnAdClicked();
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Impressions are only logged, not forwarded to the listener.
            Log.d(TAG, "onLoggingImpression ad = " + ad);
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.d(TAG, "onInterstitialDisplayed ad = " + ad);
            if (mInterstitialAd == ad) {
                notifyOnAdShowed();
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // On dismissal of the held ad, the close is notified and then the ad is destroyed, so
            // the next loadAd starts fresh.
            if (mInterstitialAd == ad) {
                notifyOnAdClosed();
                destroyInterstitialAd();
            }
        }
    };
}
