/*
 * Handles broadcasts in two ways. Unlock and boot restart all push services at once on the calling
 * thread. Any other action is moved to a background task through goAsync. There, the push action
 * posts a notification built from the intent extras, and the cancel action logs an analytics event
 * chosen by jumpPos. The task always finishes the pending result so the broadcast completes.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.mk.common.MKSystem;
import com.mk.common.MKUtils;
import com.og.common.BaseApplication;
import com.og.unite.extension.Cocos2dxNotification;
import com.og.unite.extension.OGSdkPushServiceCenter;

public class MKPushBroadcastReceiver extends BroadcastReceiver {
    public static String TAG = "Freecell receiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final String intentAction = intent.getAction();
        Log.d(TAG, "pushdeal onReceive intent action = " + intentAction);
        // These two actions return before goAsync is called, so there is no pending result to
        // finish on this path.
        if (
                Intent.ACTION_USER_PRESENT.equals(intentAction) ||
                        Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                ) {
            Log.d(TAG, "onReceive: MKPushBroadcastReceiver " + intentAction);
            OGSdkPushServiceCenter.getInstance().restartAll(BaseApplication.getInstance());
            return;
        }

        // goAsync keeps the broadcast alive after onReceive returns until finish() is called.
        // doInBackground runs on a worker thread, so the work below stays off the main thread.
        final PendingResult pendingResult = goAsync();
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {


                if (intentAction.equals(OGSdkPushServiceCenter.OGSDK_PUSH_ACTION)) {
                    String packageName = context.getPackageName();
                    String notifyType   = intent.getStringExtra("notifyType");
                    String title        = intent.getStringExtra("title");
                    String msg          = intent.getStringExtra("message");
                    String fromto     = intent.getStringExtra("fromto");

                    Log.v(TAG, "notifyticker = " + notifyType);
                    // Extras that are missing reach doNotify as null, because getStringExtra
                    // returns null for absent keys.
                    Cocos2dxNotification.doNotify(context,packageName, fromto,notifyType, title, msg, 2);
                } else if ("OGSDK_CANCEL_PUSH".equals(intentAction)) {
                    //cancel push
                    String jumpPos = intent.getStringExtra("jumpPos");
                    Log.d("Freecell cancel", "OGSDK_CANCEL_PUSH jumpPos = " + jumpPos);
                    // An event is logged only when reporting is enabled and jumpPos matches one of
                    // the two keys; any other jumpPos logs nothing.
                    if (MKSystem.getIsReportEvent()) {
                        if (MKUtils.NOTIFICATIONKEY_DAYS.equals(jumpPos)) {
                            MKUtils.logEvent(context, "push_days_cancel");
                        }else if (MKUtils.NOTIFICATIONKEY_DailyChallenge.equals(jumpPos)) {
                            MKUtils.logEvent(context, "push_daily_cancel");
                        }
                    }
                }
                // Reached for every action, including unmatched ones, so the broadcast held by
                // goAsync is always released.
                pendingResult.finish();
                return "";
            }
        }.execute();
    }


}
