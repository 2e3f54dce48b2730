// Stand-in for the AdMob SDK (not available here): native ad options.
package com.google.android.gms.ads.formats;

/**
 * Keeps the placement but never reads it, unlike AdMob, which positions the AdChoices icon by it.
 */
public class NativeAdOptions {

    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final int mAdChoicesPlacement;

    private NativeAdOptions(Builder builder) {
        mAdChoicesPlacement = builder.mAdChoicesPlacement;
    }

    public static class Builder {

        private int mAdChoicesPlacement = ADCHOICES_TOP_RIGHT;

        public Builder setAdChoicesPlacement(int placement) {
            mAdChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
