/*
 * Loads one native ad, either content or app-install, through a Google Mobile Ads AdLoader and
 * keeps the result for getNativeAd. loadAd builds and starts the loader only once per instance.
 * The two loaded callbacks store the ad, set the loaded flag and notify. An AdListener forwards
 * failure, click and open events. The AdChoices corner depends on two rate strings from the key.
 */
package jalleDor.adapter;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import jalleDor.model.AdKey;

public class AdmobNativeAdAdaptor extends NativeAdAdapter {
    /**
     * This is set once and never cleared here, so each instance starts at most one load request.
     */
    private AdLoader mAdLoader;
    private Object mNativeAd;
    /**
     * The flag becomes true when an ad is stored, and destroyAd leaves it unchanged.
     */
    private boolean mAdLoaded = false;
    private static final String TAG = "AdmobNativeAdAdaptor";

    public AdmobNativeAdAdaptor(Context context, AdKey key) {
        super(context, key);
    }

    @Override
    public void loadAd() {
        if (mAdLoader == null) {
            // Both getters must return non-null strings, since equals is called on them. Both
            // values equal to "101" keep the top-left corner, while any other value of either
            // selects top-right; for example, close "101" and click "50" give top-right.
            boolean defaultRates = mAdKey.getClose_rate().equals("101") && mAdKey.getContent_click_rate().equals("101");
            int choicesPosition = NativeAdOptions.ADCHOICES_TOP_LEFT;
            if(!defaultRates) choicesPosition = NativeAdOptions.ADCHOICES_TOP_RIGHT;
            mAdLoader = new AdLoader.Builder(mContext, mAdKey.getKey()).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd content) {
                    // A delivered ad is kept only when the loader reports that no load is still in
                    // progress. mAdLoader is already assigned here, because the request starts
                    // after build() returns.
                    if (!mAdLoader.isLoading()) {
                        mAdLoaded = true;
                        mNativeAd = content;
                        Log.d(TAG, "onContentAdLoaded");

                        notifyOnAdLoaded();
                    }

                }
            }).forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // This applies the same in-progress check as for content ads, so only one of
                    // the two ad types is stored.
                    if (!mAdLoader.isLoading()) {
                        mAdLoaded = true;
                        mNativeAd = ad;
                        Log.d(TAG, "onAppInstallAdLoaded");

                        notifyOnAdLoaded();
                    }
                }
            })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.d(TAG, "onAdFailedToLoad errorCode = " + errorCode);
                            notifyOnAdFailedLoad(errorCode);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Log.d(TAG, "onAdClicked ");
                            notifyOnAdClicked();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            Log.d(TAG, "onAdOpened ");
                            notifyOnAdShowed();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setAdChoicesPlacement(choicesPosition)
                            .build())
                    .build();

            // The request starts only after mAdLoader is assigned, which lets the callbacks read
            // the field.
            mAdLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public Object getNativeAd() {
        return mNativeAd;
    }

    @Override
    public boolean isAdLoaded() {
        return mAdLoaded;
    }

    @Override
    public void destroyAd() {
        // Whichever of the two types is held is destroyed and cleared. The second instanceof check
        // then sees null when the first branch has already run.
        if (mNativeAd != null) {
            if (mNativeAd instanceof NativeContentAd) {
                ((NativeContentAd) mNativeAd).destroy();
                mNativeAd = null;
            }
            if (mNativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) mNativeAd).destroy();
                mNativeAd = null;
            }
        }
    }
}
