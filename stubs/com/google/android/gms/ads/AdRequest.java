// Stand-in for the AdMob SDK (not available here): an ad request. No ad server is
// reachable, so every request is answered with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> mTestDevices;

    private AdRequest(Builder builder) {
        mTestDevices = new ArrayList<>(builder.mTestDevices);
    }

    public static class Builder {

        private final List<String> mTestDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
