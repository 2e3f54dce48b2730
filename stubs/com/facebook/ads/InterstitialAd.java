// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier):
// an interstitial that never fills (see NoFillAd).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        return isAdLoaded();
    }
}
