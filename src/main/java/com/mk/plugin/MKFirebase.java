/*
 * Logs the event strings built by MKUtils to Firebase Analytics. init must run first to store the
 * instance; until then each call returns silently. logEvent decodes "name~k&v#k&v" into a name
 * plus a Bundle, and logEventC repeats the guards and delegates.
 */
package com.mk.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mk.common.MKSystem;

public class MKFirebase {
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "[FreeCell Friebase]";

    public static void init(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    public static void logEvent(String event){
        if (MKSystem.getIsReportEvent()) {
            if(mFirebaseAnalytics==null ) return ;
            Log.d(TAG, TAG  + event);
            String[] events = event.split("~");
            Bundle bundle = new Bundle();
            // For example, "win~days&3#mode&x" logs "win" with days="3" and mode="x". A pair with
            // no "&" is dropped, and text after a second "~" or "&" is ignored.
            if(events.length > 1){
                String eventName = events[0];
                String[] params = events[1].split("#");
                for(int i = 0 ; i < params.length ; i++){
                    String[] kv = params[i].split("&");
                    if(kv.length > 1) {
                        bundle.putString(kv[0], kv[1]);
                    }
                }
                mFirebaseAnalytics.logEvent(eventName,bundle);
            }else{
                mFirebaseAnalytics.logEvent(event,null);
            }
        }
    }

    public static void logEventC(Context context, String event){
        if (MKSystem.getIsReportEvent()) {
            if(mFirebaseAnalytics==null )return ;
            logEvent(event);
        }
    }
}
