// Stand-in for the AdMob SDK (not available here): the reward of a rewarded video.
// None is ever handed out, since no request fills.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
