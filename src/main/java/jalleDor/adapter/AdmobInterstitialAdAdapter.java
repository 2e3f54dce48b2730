/*
 * Wraps a Google Mobile Ads InterstitialAd as an InterstitialAdAdapter. loadAd creates and
 * requests an ad only when none is held, and showAd shows it once it reports loaded. The SDK
 * listener forwards events to the base class's notify methods. Clearing the field after a close, a
 * failed load or a show error lets the next loadAd start a fresh request.
 */
package jalleDor.adapter;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jalleDor.ad.FreecellInterstitialAdListener;
import jalleDor.model.AdKey;

public class AdmobInterstitialAdAdapter
        extends InterstitialAdAdapter {
    private static final String TAG = "AdmobIntAdAdapter";
    private InterstitialAd mInterstitialAd;

    public AdmobInterstitialAdAdapter(Context context, AdKey adKey, FreecellInterstitialAdListener listener) {
        super(context, adKey, listener);
    }

    @Override
    public void loadAd() {
        try {
            Log.d(TAG, "loadAd mInterstitialAd = " + mInterstitialAd);
            // This guard keeps repeated loadAd calls from starting a second request while one is
            // pending or ready.
            if(mInterstitialAd == null) {
                mInterstitialAd = new InterstitialAd(mContext);
                mInterstitialAd.setAdUnitId(mAdKey.getKey());
                mInterstitialAd.setAdListener(mAdListener);
                AdRequest.Builder builder = new AdRequest.Builder();

                mInterstitialAd.loadAd(builder.build());
            }
        } catch (Exception e) {
            Log.e(TAG, "loadPlayAd error", e);
        }

    }

    @Override
    public boolean showAd() {
        try {
            Log.d(TAG, "showAd isAdLoaded = " + isAdLoaded());
            if(isAdLoaded()) {
                mInterstitialAd.show();
                return true;
            }

        } catch (Exception e) {
            Log.e(TAG, "showPlayAd error", e);
            // Dropping the reference after a show error lets a later loadAd build a new ad.
            destroyInterstitialAd();
        }
        return false;
    }

    @Override
    public boolean isAdLoaded() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            return true;
        }
        return false;
    }

    @Override
    public void destroyInterstitialAd() {
        // Only the reference is cleared; no method is called on the ad object itself.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    /**
     * Because it is a field initializer, the listener already exists when loadAd attaches it.
     */
    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            notifyOnAdClosed();
            // The notify call runs first, while the field still holds the closed ad, and then the
            // field is cleared for the next load.
            destroyInterstitialAd();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            notifyOnAdFailedLoad(i);
            destroyInterstitialAd();
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {
            notifyOnAdShowed();
        }

        @Override
        public void onAdLoaded() {
            notifyOnAdLoaded();
        }

        @Override
        public void onAdClicked() {
            notifyOnAdClicked();
        }
    };
}
