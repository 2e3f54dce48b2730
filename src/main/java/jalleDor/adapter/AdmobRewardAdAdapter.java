/*
 * Adapts the Google Mobile Ads rewarded-video ad to RewardAdAdapter. loadAd fetches the instance
 * for the context, attaches the listener and requests the key's ad unit, and showAd plays the
 * video once it is loaded. The listener forwards SDK events to the base class's notify methods and
 * calls destroyAd after a close or a failed load. onResume and onPause pass the host's lifecycle
 * on to the held ad.
 */
package jalleDor.adapter;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import jalleDor.ad.FreecellRewardAdListener;
import jalleDor.model.AdKey;

public class AdmobRewardAdAdapter  extends RewardAdAdapter {
    private RewardedVideoAd mRevivalAd;
    private static final String TAG = "AdmobRewardAdAdapter";

    public AdmobRewardAdAdapter(Context context, AdKey adKey, FreecellRewardAdListener listener) {
        super(context, adKey, listener);
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd mRevivalAd " + mRevivalAd);
        try {
            // A non-null field means a request is pending or ready. destroyAd clears it, including
            // after close or a failed load, so the next loadAd requests a new video.
            if(mRevivalAd == null) {
                mRevivalAd = MobileAds.getRewardedVideoAdInstance(mContext);
                // The listener is attached before loadAd so that the load result reaches it.
                mRevivalAd.setRewardedVideoAdListener(mRewardedVideoAdListener);
                mRevivalAd.loadAd(mAdKey.getKey(),
                        new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            Log.e(TAG, "loadPlayAd error", e);
        }
    }

    @Override
    public boolean showAd() {
        try {
            if(isAdLoaded()) {
                mRevivalAd.show();
                return true;
            }
        } catch (Exception e) {
            loadAd();
            Log.e(TAG, "showPlayAd error", e);
        }
        return false;
    }

    @Override
    public boolean isAdLoaded() {
        try {
            // Any exception from the SDK check is logged and treated as not loaded, so callers
            // never see it.
            boolean isLoaded = (mRevivalAd != null && mRevivalAd.isLoaded());
            Log.d(TAG, "isAdLoaded isLoaded = " + isLoaded);
            return isLoaded;
        } catch (Exception e) {
            Log.e(TAG, "isAdLoaded error", e);
            return false;
        }
    }

    @Override
    public void onResume(Context context) {
        if (mRevivalAd != null) {
            mRevivalAd.resume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        if (mRevivalAd != null) {
            mRevivalAd.pause(context);
        }
    }

    @Override
    public void destroyAd() {
        if(mRevivalAd != null) {
            // destroy receives the adapter's own context, not one passed to onPause or onResume.
            mRevivalAd.destroy(mContext);
            mRevivalAd = null;
        }
    }

    private RewardedVideoAdListener mRewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            notifyOnAdLoaded();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            notifyOnAdShowed();
        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            notifyOnAdClosed();
            // Listeners hear of the close before the field is cleared, and clearing it lets the
            // next loadAd request a new video.
            destroyAd();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            Log.d(TAG, "onRewarded rewardItem = " + rewardItem);
            notifyOnRewardedVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            notifyOnAdFailedLoad(i);
            // After the failure is reported, the ad is released so a later loadAd can try again.
            destroyAd();
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.d(TAG, "onRewardedVideoCompleted ");
        }
    };
}
