// Stand-in for IronSource's mediation SDK (not served by any registry here): the placement, with
// its reward, that a rewarded video was shown for.
package com.ironsource.mediationsdk.model;

public class Placement {

    private final String mPlacementName;
    private final String mRewardName;
    private final int mRewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        mPlacementName = placementName;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return mPlacementName + " (" + mRewardAmount + " " + mRewardName + ")";
    }
}
