// Stand-in for the Cocos2d-x engine's helper: reads the game's shared preferences.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    public static String getStringForKey(String key, String defaultValue) {
        return Cocos2dxActivity.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
