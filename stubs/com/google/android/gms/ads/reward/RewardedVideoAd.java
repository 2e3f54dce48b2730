// Stand-in for the AdMob SDK (not available here): a rewarded video. Every load is
// answered with no fill, posted on the main thread, so it never becomes loaded.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener mListener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        // No request ever fills.
        return false;
    }

    public void show() {
        Log.w("RewardedVideoAd", "show: no rewarded video loaded");
    }

    public void resume(Context context) {
        // Nothing is playing that would need resuming.
    }

    public void pause(Context context) {
        // Nothing is playing that would need pausing.
    }

    public void destroy(Context context) {
        mListener = null;
    }
}
