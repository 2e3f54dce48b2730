/*
 * Static helpers that the game activity and plugins call. getMetaData reads manifest meta-data
 * through the application context; the toast, battery and mail helpers instead reach the running
 * activity through MKActivity.getInstance(), so they need it set. The battery receiver keeps the
 * last reported level in a static field. unregisterBattery expects an earlier registerBattery,
 * because both pass the same receiver object. Daily notifications are rescheduled by cancelling
 * the stored Days tasks and then adding one new time task through the push service centre.
 */
package com.mk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.util.Log;
import android.widget.Toast;

import com.kaixin.solitaire.R;
import com.og.common.BaseApplication;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.OGSdkPushServiceCenter;

import java.util.List;

/**
 * Static system helpers for the activity, the push centre and the analytics plugins.
 */
public class MKSystem {
    private static final String TAG = "MKSystem";

    /**
     * The daily "Days" notification fires at this local time.
     */
    private static final int DAYS_NOTIFICATION_HOUR = 20;
    private static final int DAYS_NOTIFICATION_MINUTE = 0;

    /**
     * Stays -1 until the first battery broadcast arrives, and a broadcast with no level extra sets
     * it back to -1.
     */
    private static int batteryLevel = -1;

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level at
     * once and later changes follow.
     */
    private static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_LEVEL is measured against EXTRA_SCALE, so this is a raw level and not always a
            // percentage.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            Log.d(TAG, "battery level = " + batteryLevel);
        }
    };

    /**
     * Reads through the application, because MKActivity.onCreate calls this before
     * MKActivity.getInstance() is set. A missing value gives null.
     */
    public static String getMetaData(String name) {
        Context context = BaseApplication.getInstance();
        try {
            // Without GET_META_DATA the metaData bundle is null; an absent key also yields null
            // from getString.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaData " + name, e);
            return null;
        }
    }

    public static boolean getIsReportEvent() {
        return MKUtils.REPORTALLEVENT;
    }

    public static void showToast(String text) {
        // With MKUtils.isShowToast off, every call does nothing.
        if (MKUtils.isShowToast) {
            Toast.makeText(MKActivity.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void registerBattery() {
        MKActivity.getInstance().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void unregisterBattery() {
        MKActivity.getInstance().unregisterReceiver(batteryReceiver);
    }

    /**
     * Replaces every stored "Days" task with one daily notification carrying the game's content.
     */
    public static void startDaysNotifition(Context context, String content) {
        // Each stored task whose ticker equals the Days key is cancelled by id, so repeated calls
        // replace the daily notification instead of stacking copies.
        List<OGSdkPushData> dataList = OGSdkPushDataDao.getInstance(context).getCount();
        if (dataList != null) {
            for (OGSdkPushData data : dataList) {
                if (MKUtils.NOTIFICATIONKEY_DAYS.equals(data.getTicker())) {
                    OGSdkPushServiceCenter.getInstance().cancel(context, data.getId());
                }
            }
        }
        // Passes the Days key that the loop above compares with stored tickers, and
        // PushType_Daily, which chooses the notification's background.
        OGSdkPushServiceCenter.getInstance().addTimeTask(context, DAYS_NOTIFICATION_HOUR, DAYS_NOTIFICATION_MINUTE, 0,
                R.mipmap.ic_launcher, MKUtils.NOTIFICATIONKEY_DAYS, context.getString(R.string.push_days_title), content,
                "", "", MKConstants.PushType_Daily);
    }

    public static void nextCommonNotification(Context context, String type) {
        // Forwards the type string unchanged; all rescheduling happens in the push centre.
        OGSdkPushServiceCenter.getInstance().restartAlarm(context, type);
    }

    public static void openEmailNoAnnex() {
        Context context = MKActivity.getInstance();
        // ACTION_SENDTO with a mailto: URI lets only mail apps answer, and nothing is attached.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        context.startActivity(intent);
    }
}
