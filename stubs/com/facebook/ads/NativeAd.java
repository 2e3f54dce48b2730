// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier):
// a native ad that never fills (see NoFillAd).
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NoFillAd<NativeAdListener> {

    public NativeAd(Context context, String placementId) {
    }
}
