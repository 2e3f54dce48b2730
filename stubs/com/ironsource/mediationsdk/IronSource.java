// Stand-in for IronSource's mediation SDK (not served by any registry here): an ad network that
// always fills. Every callback is posted to the main thread, never delivered inside the call.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class IronSource {

    public enum AD_UNIT { OFFERWALL, INTERSTITIAL, REWARDED_VIDEO, BANNER }

    // Process-wide state, as in the SDK.
    private static final Set<AD_UNIT> sAdUnits = EnumSet.noneOf(AD_UNIT.class);
    private static InterstitialListener sInterstitialListener;
    private static boolean sInterstitialReady;
    private static RewardedVideoListener sRewardedVideoListener;
    private static boolean sRewardedVideoAvailable;

    private IronSource() {
    }

    /**
     * The app key is ignored and nothing is contacted; units only accumulate across calls, and
     * rewarded video starts loading only once a listener is set too.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        sAdUnits.addAll(Arrays.asList(adUnits));
        loadRewardedVideo();
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        // Nothing to track: the stand-in never goes to the network.
    }

    public static void onResume(Activity activity) {
        // Nothing is playing that would need resuming.
    }

    public static void onPause(Activity activity) {
        // Nothing is playing that would need pausing.
    }

    // ---- Banner ----

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        // The size is ignored in this stub, unlike IronSource, where it sets the banner's
        // dimensions.
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        post(new Runnable() {
            @Override
            public void run() {
                BannerListener listener = banner.getBannerListener();
                if (listener != null) {
                    listener.onBannerAdLoaded();
                }
            }
        });
    }

    // ---- Interstitial ----

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                sInterstitialReady = true;
                if (sInterstitialListener != null) {
                    sInterstitialListener.onInterstitialAdReady();
                }
            }
        });
    }

    /**
     * Nothing is displayed: a ready interstitial reports opened, show succeeded and closed in one
     * posted run, with no user step between.
     */
    public static void showInterstitial() {
        final boolean shown = sInterstitialReady;
        sInterstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = sInterstitialListener;
                if (listener == null) {
                    return;
                }
                if (shown) {
                    listener.onInterstitialAdOpened();
                    listener.onInterstitialAdShowSucceeded();
                    listener.onInterstitialAdClosed();
                } else {
                    listener.onInterstitialAdShowFailed(
                            new IronSourceError(1, "No interstitial ad is ready"));
                }
            }
        });
    }

    // ---- Rewarded video ----

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedVideoListener = listener;
        loadRewardedVideo();
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        if (!sRewardedVideoAvailable) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (sRewardedVideoListener != null) {
                        sRewardedVideoListener.onRewardedVideoAdShowFailed(
                                new IronSourceError(2, "No rewarded video is available"));
                    }
                }
            });
            return;
        }
        sRewardedVideoAvailable = false;
        post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoListener listener = sRewardedVideoListener;
                if (listener != null) {
                    listener.onRewardedVideoAvailabilityChanged(false);
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoAdStarted();
                    // The reward is fixed at one Reward on placement RewardedVideo, unlike
                    // IronSource, where the placement and reward come from the app's setup.
                    listener.onRewardedVideoAdRewarded(new Placement("RewardedVideo", "Reward", 1));
                    listener.onRewardedVideoAdEnded();
                    listener.onRewardedVideoAdClosed();
                }
                loadRewardedVideo();
            }
        });
    }

    // The SDK loads rewarded videos by itself once the unit was initialised and a listener is set.
    private static void loadRewardedVideo() {
        if (!sAdUnits.contains(AD_UNIT.REWARDED_VIDEO) || sRewardedVideoListener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (sRewardedVideoAvailable) {
                    return;
                }
                sRewardedVideoAvailable = true;
                if (sRewardedVideoListener != null) {
                    sRewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
