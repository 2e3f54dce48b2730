package com.mk.plugin;

import android.content.Context;
import android.util.Log;

import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.og.common.BaseApplication;

public class MKGoogleAnalytics {
    private static final String TAG = "[FreeCell GoogleAnaly]";

    public static void logEvent(String event){
        if (MKSystem.getIsReportEvent()) {
            Log.d(TAG, TAG + event);
            // The application must be a BaseApplication, or this cast throws ClassCastException.
            BaseApplication application = (BaseApplication) MKActivity.getInstance().getApplication();
        }
    }

    public static void logEventC(Context context, String event){
        if (MKSystem.getIsReportEvent()) {
            Log.d(TAG, TAG  + event);
            // Same precondition here: the application context must be a BaseApplication.
            BaseApplication application = (BaseApplication) context.getApplicationContext();
        }
    }
}
