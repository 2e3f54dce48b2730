// Stand-in for the AdMob SDK (not available here): a native content ad. None is
// ever made, since no request fills.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public abstract void destroy();
}
