/*
 * Builds and posts local notifications. doNotify drops a null context and hands off to
 * sendNotification. For two known push types, sendNotification first calls
 * MKSystem.nextCommonNotification and may log a send event, then shows the push through
 * sendNotification_customView. That method writes the title and message onto a RemoteViews layout,
 * picks background and text colours by push type, attaches click and delete intents, posts the
 * notification under notifyId and logs a receive event. sendNotification_systemView is a
 * standard-layout alternative that the other methods here do not call.
 */
package com.og.unite.extension;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.kaixin.solitaire.R;
import com.mk.common.MKConstants;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;

import java.util.HashMap;
import java.util.Random;

import org.cocos2dx.cpp.AppActivity;

public class Cocos2dxNotification {
	public static String TAG = "Cocos2dxNotification ";
	public static void doNotify(Context context, String fromto,String ticker,String type, String title, String body,int notifyId) {
		// A null context returns at once, so nothing is posted and no event is logged.
		if (context == null) {
			return;
		}
		sendNotification(context, fromto, ticker, type, title, body, notifyId);
	}
	private static void sendNotification(Context context,String fromto,String ticker,String type, String title, String body, int notifyId ){
		// Only the days and daily-challenge keys get the MKSystem call and, when event reporting
		// is on, a send event; any other type goes straight to display.
		if(MKUtils.NOTIFICATIONKEY_DAYS.equals(type)){
			MKSystem.nextCommonNotification(context,MKUtils.NOTIFICATIONKEY_DAYS);
			if(MKSystem.getIsReportEvent())MKUtils.logEvent(context, "push_days_send");

		}else if(MKUtils.NOTIFICATIONKEY_DailyChallenge.equals(type)){
			MKSystem.nextCommonNotification(context,MKUtils.NOTIFICATIONKEY_DailyChallenge);
			if(MKSystem.getIsReportEvent())MKUtils.logEvent(context, "push_daily_send");
		}

		// fromto is not forwarded. The custom view's second parameter receives ticker and its
		// third receives type, so inside that method each value plays the role of the parameter it
		// lands in.
		sendNotification_customView(context, ticker, type, title, body, notifyId);
		Log.d(TAG, TAG + "donotify sendNotification success");
	}
	/**
	 * 系统消息通知
	 * @param context
	 * @param title
	 * @param body
	 * @param notifyId
	 */
	@SuppressWarnings("deprecation")
	public static void sendNotification_systemView(Context context,String fromto,String ticker, String title, String body, int notifyId ){

        Notification.Builder notificationBuilder =null;
        Notification _notification = null;
        // Unlike the custom view, this path uses the system layout and plain Notification.Builder;
        // it sets the same flags, vibration and LED values.
        NotificationManager mNotificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		int smallIcon = R.mipmap.ic_launcher;
		notificationBuilder = new Notification.Builder(context);
		notificationBuilder.setContentText(body);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setSmallIcon(smallIcon);
		
		notificationBuilder.setTicker(ticker);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setWhen(System.currentTimeMillis());

        //设置点击意图
        int requestCode = 0;
        Intent clickIntent = new Intent(context, AppActivity.class);
        clickIntent.setAction(MKUtils.NOTIFICATION_CLICKNOTIFICATION);
        clickIntent.putExtra("jumpPos", ticker);
        clickIntent.putExtra("result","ok");
        clickIntent.putExtra("fromto",fromto);
        // Request code 0 with FLAG_UPDATE_CURRENT means every click intent from this method is the
        // same PendingIntent, so the latest extras replace earlier ones; FLAG_ONE_SHOT lets it
        // fire only once.
        PendingIntent pClickIntent = PendingIntent.getActivity(context,requestCode, clickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pClickIntent);

        //设置删除意图
        Intent deleteIntent = new Intent("OGSDK_CANCEL_PUSH");
        deleteIntent.putExtra("jumpPos", ticker);
        deleteIntent.putExtra("result","cancel");
        deleteIntent.putExtra("fromto",fromto);
        PendingIntent pDeleteIntent = PendingIntent.getBroadcast(context, notifyId, deleteIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setDeleteIntent(pDeleteIntent);

        // build() exists from API 16; older devices fall back to the deprecated getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
        	_notification = notificationBuilder.build();
        } else {
        	_notification = notificationBuilder.getNotification();
        }
        //设置通知栏中消息点击后自动删除
        _notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        //设置振动模式  只能按零， 间隔，时间值，这样顺序,重复几次
        long[] pattern = {0,1000,1000,1000};
        // The pattern is read as alternating off/on durations starting with off: no delay, vibrate
        // 1 s, pause 1 s, vibrate 1 s, played once.
        _notification.vibrate = pattern;//设置振动
        //设置闪灯
        _notification.ledARGB = Color.GREEN;
        _notification.ledOnMS = 1000;
        _notification.ledOffMS = 1000;

		// A notification already shown under the same notifyId is replaced rather than added.
		mNotificationMgr.notify(notifyId, _notification);
	}
	
	/**
	 * 自定义视图通知
	 * @param context
	 * @param title
	 * @param notifyId
	 */
	public  static void sendNotification_customView(Context context, String type,String ticker, String title, String msg, int notifyId ){
        // The single-argument NotificationCompat.Builder sets no channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        builder.setTicker(ticker);

        builder.setSmallIcon(R.mipmap.ic_launcher);

        //设置点击意图
        Intent clickIntent = new Intent(context, AppActivity.class);
        clickIntent.setAction(MKUtils.NOTIFICATION_CLICKNOTIFICATION);
        clickIntent.putExtra("jumpPos", ticker);
        clickIntent.putExtra("result","ok");
        clickIntent.putExtra("fromto",type);
		// FLAG_ACTIVITY_NEW_TASK is set because the activity is started from outside any existing
		// task when the notification is tapped.
		clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pClickIntent = PendingIntent.getActivity(context,0, clickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);//requestcode能区分同意PendingIntent对象，根据需要设置
        builder.setContentIntent(pClickIntent);

        //设置删除意图
        Intent deleteIntent = new Intent("OGSDK_CANCEL_PUSH");
        deleteIntent.putExtra("jumpPos", ticker);
        deleteIntent.putExtra("result","cancel");
        deleteIntent.putExtra("fromto",type);
        // The request code is the notifyId, so notifications with the same id share one delete
        // PendingIntent, and click intents all share request code 0. FLAG_UPDATE_CURRENT gives the
        // shared PendingIntent this notification's extras.
        PendingIntent pDeleteIntent = PendingIntent.getBroadcast(context, notifyId, deleteIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeleteIntent(pDeleteIntent);

        //自定义视图
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_custom_view);
		//以#分隔的数字按unicode转成表情，其余原样保留
		String info = "";
		// Splitting on '#' removes the separators, and split drops trailing empty pieces. Example:
		// "Win#128512#now" gives "Win", "128512", "now".
		String[] sourceStrArray = msg.split("#");
		for (int i = 0; i < sourceStrArray.length; i++) {
			try {
				// A piece that parses as an int becomes that code point, so "128512" turns into
				// one emoji. This also applies to any purely numeric text, so a bare "5" becomes
				// U+0005 rather than the digit.
				info +=getEmijoByUnicode(Integer.parseInt(sourceStrArray[i]));
			}catch (Exception e){
				// Non-numeric pieces fail parseInt, and out-of-range numbers make
				// Character.toChars throw. Either way the raw text is kept. An empty msg yields
				// one empty piece and an empty info; a null msg throws before this loop.
				info += sourceStrArray[i];
			}
		}
		rv.setTextViewText(R.id.tv_title,title);
		rv.setTextViewText(R.id.tv_info,info);

		// The first daily background and the yellow/white colours are the defaults for check-in,
		// coin-task, daily-box and any unlisted type.
		int background = R.mipmap.push_daily1;

		int titleColor = Color.parseColor("#ffe400");
		int infoColor = Color.WHITE;
		if(MKConstants.PushType_Daily.equals(type)){
			int[] backgrounds = new int[]{R.mipmap.push_daily1,R.mipmap.push_daily2,R.mipmap.push_daily3};
			Random random = new Random();
			// One random index selects a background and the same position in both colour arrays.
			// Each colour resource array must therefore hold at least three entries.
			int index = Math.abs(random.nextInt()) % backgrounds.length;
			background = backgrounds[index]; titleColor = context.getResources().getIntArray(R.array.push_daily_title_color)[index]; infoColor = context.getResources().getIntArray(R.array.push_daily_info_color)[index];
		}else if(MKConstants.PushType_CheckIn.equals(type) || MKConstants.PushType_CoinTask.equals(type) || MKConstants.PushType_DailyBox.equals(type)){
			//保持默认背景和颜色
		}else if(MKConstants.PushType_Relax.equals(type)){
			int[] backgrounds = new int[]{R.mipmap.push_relax1,R.mipmap.push_relax2,R.mipmap.push_relax3};
			Random random = new Random();
			int index = Math.abs(random.nextInt()) % backgrounds.length;
			background = backgrounds[index];titleColor = context.getResources().getIntArray(R.array.push_relax_title_color)[index]; infoColor = context.getResources().getIntArray(R.array.push_relax_info_color)[index];
		}
		// The launcher icon and chosen background are decoded into full bitmaps and copied into
		// the RemoteViews.
		rv.setImageViewBitmap(R.id.iv_icon,BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher));
		rv.setImageViewBitmap(R.id.iv_bg,BitmapFactory.decodeResource(context.getResources(),background));
		rv.setTextColor(R.id.tv_title,titleColor);
		rv.setTextColor(R.id.tv_info,infoColor);
		// INVISIBLE hides the button but keeps its space in the layout.
		rv.setViewVisibility(R.id.tv_btn, View.INVISIBLE);
        builder.setContent(rv);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
        	notification = builder.build();
        } else {
        	notification = builder.getNotification();
        }
        // This assignment replaces every flag the builder set, leaving only FLAG_AUTO_CANCEL and the
        // FLAG_SHOW_LIGHTS that the LED settings below need.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        //设置振动模式  只能按零， 间隔，时间值，这样顺序,重复几次
        long[] pattern = {0,1000,1000,1000};
        notification.vibrate = pattern;//设置振动
        //设置闪灯
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 1000;
        // The same notifyId both replaces an earlier notification and keys the shared delete
        // PendingIntent.
        notificationManager.notify(notifyId, notification);

        // The logged type is this method's second argument, which is the ticker when called from
        // sendNotification.
        HashMap<String,String> map = new HashMap<>();
        map.put("type",type);
		MKUtils.logEvent("Notification_Receive",map);
	}

	public static String getEmijoByUnicode(int unicode){
		// Code points above U+FFFF become a surrogate pair, so 128512 yields a two-char string;
		// invalid values throw IllegalArgumentException.
		return new String(Character.toChars(unicode));
	}
}
