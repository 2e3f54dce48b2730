// Stand-in for the AdMob SDK (not available here): a native app-install ad. None
// is ever made, since no request fills.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract void destroy();
}
