// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier):
// a rewarded video that never fills (see NoFillAd).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends NoFillAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
    }

    public boolean show() {
        return isAdLoaded();
    }
}
