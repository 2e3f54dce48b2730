/*
 * Loads the bundled options resource into a Properties table on the first getInstance call and
 * answers every later lookup from that table.
 */
package com.mk.common;

import android.util.Log;

import com.kaixin.solitaire.R;
import com.og.common.BaseApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's options, read once from the bundled key=value file res/raw/mk_profile.
 */
public class MKProfile {
    private static final String TAG = "MKProfile";
    private static MKProfile mInstance;
    private final Properties mOptions = new Properties();

    private MKProfile() {
        // A failed open or parse is only logged, and keys that did not load then read as ""
        // through getValue.
        try (InputStream is = BaseApplication.getInstance().getResources().openRawResource(R.raw.mk_profile)) {
            mOptions.load(is);
        } catch (Exception e) {
            Log.e(TAG, "read profile error", e);
        }
    }

    /**
     * Synchronized, so two first callers cannot both build an instance and read the resource
     * twice.
     */
    public static synchronized MKProfile getInstance() {
        if (mInstance == null) {
            mInstance = new MKProfile();
        }
        return mInstance;
    }

    /**
     * An unknown key gives "".
     */
    public String getValue(String key) {
        return mOptions.getProperty(key, "");
    }
}
