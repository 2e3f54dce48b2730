/*
 * Callbacks for a reward-video adapter: load, failed load with error code, show, click, video
 * completion and close.
 */
package jalleDor.ad;

import jalleDor.adapter.RewardAdAdapter;

public interface FreecellRewardAdListener {
    void onAdLoaded(RewardAdAdapter adapter);

    void onAdFailedLoad(RewardAdAdapter adapter, int errCode);

    void onAdShowed(RewardAdAdapter adapter);

    void onAdClicked(RewardAdAdapter adapter);

    void onRewardedVideoCompleted(RewardAdAdapter adapter);

    /* 广告被关闭 */
    void onAdClosed(RewardAdAdapter adapter);

}
