/*
 * Load, failed load, show and click callbacks for native adapters, without a close event.
 */
package jalleDor.ad;

import jalleDor.adapter.NativeAdAdapter;

public interface FreecellNativeAdListener {
    void onAdLoaded(NativeAdAdapter adapter);

    void onAdFailedLoad(NativeAdAdapter adapter,int errCode);

    void onAdShowed(NativeAdAdapter adapter);

    void onAdClicked(NativeAdAdapter adapter);
}
