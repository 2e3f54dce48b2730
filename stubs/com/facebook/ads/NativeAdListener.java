// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier): native
// ad callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
