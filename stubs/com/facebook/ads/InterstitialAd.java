// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier):
// an interstitial. Every load is answered with no fill, posted on the main thread, so it never
// becomes loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        // No request ever fills.
        return false;
    }

    public boolean show() {
        return isAdLoaded();
    }

    public void destroy() {
        mListener = null;
    }
}
