// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier): the
// callbacks shared by all ad types.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
