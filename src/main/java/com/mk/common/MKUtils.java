/*
 * Holds shared flags and constants, a null-or-empty string check, and the event logging that hands
 * each event to MKGoogleAnalytics, then MKFacebook, then MKFirebase. The map overload packs its
 * parameters into one delimited string, which only MKFirebase splits back apart; the other plugins
 * get it unchanged.
 */
package com.mk.common;

import android.content.Context;
import android.util.Log;

import com.mk.plugin.MKFacebook;
import com.mk.plugin.MKFirebase;
import com.mk.plugin.MKGoogleAnalytics;
import com.og.common.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MKUtils {
	public static final String TAG = "MKUtils";
	public static final  boolean PUSHEVENTENABLE =true;
	public static final boolean ISDEBUG = false;
	public static final boolean isShowToast = false;
	public static final boolean REPORTALLEVENT =true;

	
	public static final String NOTIFICATION_CLICKNOTIFICATION ="NOTIFICATION_CLICKNOTIFICATION";
	public static final String NOTIFICATIONKEY_DAYS ="Days";
	public static final String NOTIFICATIONKEY_DailyChallenge ="DailyChange";
	
	

    /**
     * True for null or a zero-length string; a string of spaces counts as non-empty.
     */
    public static boolean isEmpty(String str){
        boolean isEmpty = false;

        if (str == null || str.length() <= 0) {
            isEmpty = true;
        }

        return isEmpty;
    }


    public static void logEvent(Context context, String event) {
		MKGoogleAnalytics.logEventC(context, event);
		MKFacebook.logEventC(context, event);
		MKFirebase.logEventC(context, event);
	}

	public static void logEvent(String event) {
		logEvent(BaseApplication.getInstance(), event);
	}

	// Encodes the parameters as "event~key&value#key&value" for the plugins to parse.
	public static void logEvent(String event,HashMap<String, String> EventMap) {
		String param = "";
		// With an empty map nothing is appended, so the plain event name is sent with no "~".
		if(EventMap.size()>0){
			Log.d(TAG,"EventMap: " + event + "\n----------------");
			Set set = EventMap.entrySet();
			Iterator iterator = set.iterator();
			while(iterator.hasNext()){
				Map.Entry mentry = (Map.Entry) iterator.next();
				String mKey = (String) mentry.getKey();
				String mValue = (String) mentry.getValue();
				// The "#" goes only between pairs, so {a=1, b=2} gives "a&1#b&2", in HashMap
				// iteration order rather than insertion order; a key or value containing "&", "#"
				// or "~" changes how MKFirebase splits the string.
				if(!param.isEmpty()){
					param += "#";
				}
				param+=mKey + "&" + mValue;
			}
			Log.d(TAG,param +  "\n----------------");
		}
		String eventAndParam ="";
		eventAndParam += event;

		if(!param.isEmpty()) {
			eventAndParam += "~" + param;
		}
		logEvent(eventAndParam);
	}

}
