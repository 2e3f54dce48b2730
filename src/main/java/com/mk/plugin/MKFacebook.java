/*
 * Sends event names to Facebook's AppEventsLogger only while MKSystem.getIsReportEvent() is true,
 * building a new logger on every call. logEventC, the one MKUtils calls, takes the application
 * context from its argument, while logEvent uses MKActivity.getInstance(). An encoded
 * "event~params" string arrives unparsed as the event name.
 */
package com.mk.plugin;

import android.content.Context;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;

public class MKFacebook {
    private static final String TAG = "[FreeCell Facebook]";

    public static void logEvent(String event){
        if (MKSystem.getIsReportEvent()) {
            Log.d(TAG, TAG + event);
            AppEventsLogger logger = AppEventsLogger.newLogger(MKActivity.getInstance());
            logger.logEvent(event);
        }
    }

    public static void logEventC(Context context, String event){
        if (MKSystem.getIsReportEvent()) {
            Log.d(TAG, TAG  + event);
            AppEventsLogger logger = AppEventsLogger.newLogger(context.getApplicationContext());
            logger.logEvent(event);
        }
    }
}
