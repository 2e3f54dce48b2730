// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier):
// what its ads share here. Every load is answered with no fill, posted on the main thread, so an
// ad never becomes loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd<L extends AdListener> implements Ad {

    private L mListener;

    public void setAdListener(L listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
        mListener = null;
    }
}
