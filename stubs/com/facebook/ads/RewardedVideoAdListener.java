// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier):
// rewarded video callbacks.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
