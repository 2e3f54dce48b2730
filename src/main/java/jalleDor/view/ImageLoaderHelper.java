/*
 * Keeps two static image-loader flags, and its only public method clears
 * mShouldToolboxInitImageLoader for the rest of the process.
 */
package jalleDor.view;

import android.content.Context;

public class ImageLoaderHelper {
    private static boolean mIsInited = false;
    private static boolean mShouldToolboxInitImageLoader = true;


    public static void disableToolboxInitImageLoader() {
        mShouldToolboxInitImageLoader = false;
    }


    private static void initImageLoader(Context context) {
    }
}
