// Stand-in for IronSource's mediation SDK (not served by any registry here): the banner sizes.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize("BANNER");

    private final String mDescription;

    private ISBannerSize(String description) {
        mDescription = description;
    }

    @Override
    public String toString() {
        return mDescription;
    }
}
