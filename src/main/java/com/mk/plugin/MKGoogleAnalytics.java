/*
 * Both methods only write the event to the debug log while MKSystem.getIsReportEvent() is true;
 * logEventC ignores its context.
 */
package com.mk.plugin;

import android.content.Context;
import android.util.Log;

import com.mk.common.MKSystem;

public class MKGoogleAnalytics {
    private static final String TAG = "[FreeCell GoogleAnaly]";

    public static void logEvent(String event){
        if (MKSystem.getIsReportEvent()) {
            Log.d(TAG, TAG + event);
        }
    }

    public static void logEventC(Context context, String event){
        if (MKSystem.getIsReportEvent()) {
            Log.d(TAG, TAG  + event);
        }
    }
}
