/*
 * Schedules stored push tasks as exact AlarmManager alarms that broadcast to
 * MKPushBroadcastReceiver. Each add or update writes an OGSdkPushData row through OGSdkPushDataDao
 * and then calls setAlarm. setAlarm uses the row id as the PendingIntent request code, so set,
 * cancel and restart for one id all address the same alarm. Type 1 rows fire at a clock time and
 * other rows fire a number of seconds after scheduling. Cancel methods disarm the alarm, remove
 * any notification posted under the row id and delete rows, while the restart methods re-arm
 * stored rows without touching the database.
 */
package com.og.unite.extension;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;

import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.MKPushBroadcastReceiver;

public class OGSdkPushServiceCenter extends OGSDKExtensionAbstract {

	public final static String OGSDK_PUSH_ACTION = "OGSDK_PUSH_ACTION";

	public final static String OGSDK_PUSH_ROW_DATA = "OGSDK_PUSH_ROW_DATA";

	/**
	 * Created lazily on the first getInstance call and kept for the process lifetime.
	 */
	private static OGSdkPushServiceCenter mInstance = null;
	private static String TAG = "[PushServiceCenter]";

	private OGSdkPushServiceCenter() {

	}

	public static OGSdkPushServiceCenter getInstance() {
		if (mInstance == null) {
			mInstance = new OGSdkPushServiceCenter();
		}

		return mInstance;
	}

	public int addDelayTask(Context context, long startAfter, long interval, int icon, String ticker, String title, String msg, String actPath,
			String actExtra) {
		// Returns -1 when the insert returns -1. It also returns -1 when setAlarm fails, although
		// the row stays stored; otherwise it returns the inserted id.
		OGSdkPushData data = new OGSdkPushData();
		// Any type other than 1 makes setAlarm treat startAfter as seconds from now.
		data.setType(2);
		data.setStartAfter(startAfter);
		data.setInterval(interval);
		data.setIcon(icon);
		data.setTicker(ticker);
		data.setTitle(title);
		data.setMsg(msg);
		data.setActPath(actPath);
		data.setActExtra(actExtra);

		int id = (int) OGSdkPushDataDao.getInstance(context).insert(data);

		Log.d("[addDelayTask]", "" + id);
		if (id != -1) {
			boolean result = setAlarm(context, data,false);
			Log.d("[addDelayTask]", "" + id + result);
			if (!result) {
				return -1;
			}
			Log.v(TAG,"OGSdkPushServiceCenter-->addDelayTask push task " + data);
		}
		return id;
	}

	public int addTimeTask(Context context, int hour, int minute, long interval, int icon, String ticker, String title, String msg, String actPath,
			String actExtra, String fromto) {
		OGSdkPushData data = new OGSdkPushData();
		// Type 1 makes setAlarm use hour and minute; an hour of 24 or more means that time on the
		// next day.
		data.setType(1);
		data.setHour(hour);
		data.setMinute(minute);
		data.setInterval(interval);
		data.setIcon(icon);
		data.setTicker(ticker);
		data.setTitle(title);
		data.setMsg(msg);
		data.setActPath(actPath);
		data.setActExtra(actExtra);
		data.setFromto(fromto);

		int id = (int) OGSdkPushDataDao.getInstance(context).insert(data);
		Log.v(TAG,"OGSdkPushServiceCenter-->addTimeTask push task 0 " + data);
		if (id != -1) {
			Log.v(TAG,"OGSdkPushServiceCenter-->addTimeTask push task 1 " + data);
            boolean result = setAlarm(context, data,false);
			if (!result) {
				Log.v(TAG,"OGSdkPushServiceCenter-->addTimeTask push task 2 " + data);
				return -1;
			}
			Log.v(TAG,"OGSdkPushServiceCenter-->addTimeTask push task3 " + data);
		}
		Log.v(TAG,"OGSdkPushServiceCenter-->addTimeTask push task4 " + data);
		return id;
	}

	public int update(Context context, int index, long startAfter, int icon, String ticker, String title, String msg, String actPath, String actExtra) {

		// Only the listed fields are set on the new object. The DAO's update count is returned,
		// and setAlarm runs only when that count is positive.
		OGSdkPushData data = new OGSdkPushData();
		data.setId(index);
		data.setStartAfter(startAfter);
		data.setIcon(icon);
		data.setTicker(ticker);
		data.setTitle(title);
		data.setMsg(msg);
		data.setActPath(actPath);
		data.setActExtra(actExtra);

		int result = OGSdkPushDataDao.getInstance(context).update(data);

		if (result > 0) {
			boolean bResult = setAlarm(context, data,false);
			if (!bResult) {
				return -1;
			}
			Log.v(TAG,"OGSdkPushServiceCenter-->update push task " + data);
		}

		return result;
	}

	public void cancel(Context context, int index) {

		// The row is read before deletion because cancelAlarm needs its id to rebuild the matching
		// PendingIntent. If query returns null, no alarm is cancelled but the delete still runs.
		OGSdkPushData data = OGSdkPushDataDao.getInstance(context).query(index);

		cancelAlarm(context, data);
		OGSdkPushDataDao.getInstance(context).delete(index);
	}

	public void cancelAlarm(Context context, OGSdkPushData data) {

		if (data != null) {

			NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// With cancel true, setAlarm only calls AlarmManager.cancel and always returns true.
			setAlarm(context, data,true);
			// This removes a notification only if it was posted with the row id as its
			// notification id.
			notifyMgr.cancel(data.getId());
			Log.v(TAG,"OGSdkPushServiceCenter-->cancelAlarm push task " + data);
		}
	}

	public void cancelAll(Context context) {
		// getCount returns the stored rows as a list, not a number.
		List<OGSdkPushData> datas = OGSdkPushDataDao.getInstance(context).getCount();

		if (datas != null) {
			for (OGSdkPushData element : datas) {
				cancelAlarm(context, element);
			}
			OGSdkPushDataDao.getInstance(context).deleteAll(datas);
		}
	}

	public void restartAll(Context context) {
		List<OGSdkPushData> datas = OGSdkPushDataDao.getInstance(context).getCount();
		if(datas != null) {
			Log.v(TAG,"OGSdkPushServiceCenter-->restartAll  datas.size =  " + datas.size());
			for (OGSdkPushData element : datas) {
				Log.d(TAG, TAG + "---> " +element.toString());
				// Re-arming a row with an equal PendingIntent replaces its earlier alarm instead
				// of adding a second one.
				setAlarm(context, element,false);
			}

		} else {
			Log.d(TAG, "restartAll: datas is Null , context="+(context==null?"null":context.toString()));
		}
	}

	public void restartAlarm(Context context, String type){
		List<OGSdkPushData> datas = OGSdkPushDataDao.getInstance(context).getCount();
		if(datas != null) {
			Log.v(TAG,"OGSdkPushServiceCenter-->restartAlarm  datas.size =  " + datas.size());
			for (OGSdkPushData element : datas) {
				// The ticker holds the push type.
				if(TextUtils.equals(element.getTicker(), type)) {
					Log.d(TAG, "OGSdkPushServiceCenter-->restartAlarm type=" +type +" data="+element.toString());
					setAlarm(context, element,false);
				}
			}
		}
	}

	private boolean setAlarm(Context context, OGSdkPushData data,boolean cancel) {
		AlarmManager alarmManager= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent sender = new Intent(OGSDK_PUSH_ACTION);
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The whole row is sent as marshalled Parcel bytes, alongside plain title, notifyType,
		// message and fromto extras.
		sender.putExtra(OGSDK_PUSH_ROW_DATA, parcel.marshall());
		sender.putExtra("title", data.getTitle());
		sender.putExtra("notifyType", data.getTicker());
		sender.putExtra("message", data.getMsg());
		sender.putExtra("fromto", data.getFromto());
		// Lets the broadcast reach the app even when its package is in the stopped state.
		sender.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		sender.setClass(context.getApplicationContext(), MKPushBroadcastReceiver.class);

		// FLAG_CANCEL_CURRENT discards any existing PendingIntent with this request code, so the
		// new extras always take effect. AlarmManager still matches it to the old alarm because
		// extras are ignored in that comparison.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), data.getId(), sender, PendingIntent.FLAG_CANCEL_CURRENT);

		boolean bResult = true;
		if (cancel) {
			alarmManager.cancel(pendingIntent);
		} else {
			// Every alarm set here fires once. The interval is not applied.
			try {
				long time = 0;
				if (data.getType() == 1) {
					int hour = data.getHour();
					int minute = data.getMinute();
					boolean nextday = false;
					//24点及以后的小时表示次日
					if(hour >= 24){
						hour = hour -24;
						nextday = true;
					}
					time = calculateAlarm(hour, minute,nextday);
					Log.v(TAG,"Freecell OGSdkPushServiceCenter-->setAlarm  hour="+hour+" minute="+minute +" nextday="+nextday);

				} else {
					long delay = data.getStartAfter();
					// startAfter is in seconds: 3600 schedules now plus 3,600,000 ms.
					time = System.currentTimeMillis() + delay * 1000;
				}
				// From API 23 the alarm may fire in Doze; from API 19 setExact is needed because
				// plain set became inexact.
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					Log.v(TAG,"Freecell OGSdkPushServiceCenter-->setAlarm setExactAndAllowWhileIdle RTC_WAKEUP" +time);
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
				} else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
					Log.v(TAG,"Freecell OGSdkPushServiceCenter-->setAlarm setExact RTC_WAKEUP" +time);
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
				} else {
					Log.v(TAG,"Freecell OGSdkPushServiceCenter-->setAlarm set RTC_WAKEUP" +time);
					alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.w("","OGSdkPushServiceCenter setAlarm-->Exception time = " + data.getHour()+":" + data.getMinute());
				// Only scheduling failures return false; the cancel branch never enters this try.
				if (!cancel) {
					bResult = false;
				}
			}
		}
		return bResult;
	}

	private static long calculateAlarm(int hour, int minute, boolean nextday) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int nowhour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowminute = calendar.get(Calendar.MINUTE);
		// With the clock at 14:20, a target of 9:00 or 14:20 rolls to tomorrow, while 18:00 stays
		// today. nextday forces tomorrow even when the time is still ahead today.
		if(hour < nowhour || (hour == nowhour && minute<=nowminute) || nextday) {
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		// Setting the hour and minute after adding the day keeps the roll-over date, and zeroing
		// the seconds and milliseconds gives an exact minute boundary.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
