/*
 * Callbacks for one interstitial adapter's load, failed load with error code, show, click and
 * close, each given the adapter concerned.
 */
package jalleDor.ad;

import jalleDor.adapter.InterstitialAdAdapter;

public interface FreecellInterstitialAdListener {
    void onAdLoaded(InterstitialAdAdapter adapter);

    void onAdFailedLoad(InterstitialAdAdapter adapter,int errCode);

    void onAdShowed(InterstitialAdAdapter adapter);

    void onAdClicked(InterstitialAdAdapter adapter);

    void onAdClosed(InterstitialAdAdapter adapter);
}
