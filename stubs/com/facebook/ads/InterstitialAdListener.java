// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier):
// interstitial callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
