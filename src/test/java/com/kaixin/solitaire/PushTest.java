/*
 * Tests local notifications from scheduling to the click that opens the game.
 * OGSdkPushServiceCenter stores each task through OGSdkPushDataDao and arms one AlarmManager alarm
 * whose PendingIntent request code is the task id, which is how alarmOf finds it. Firing an alarm
 * shows a notification, re-arms the task and logs analytics, and both the boot broadcast and the
 * push-deal service re-arm stored tasks. A click intent opening AppActivity sets the jump fields
 * and grants the reward once.
 */
package com.kaixin.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mk.common.MKActivity;
import com.mk.service.ComService;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.Cocos2dxNotification;
import com.og.unite.extension.OGSdkPushServiceCenter;

import java.util.Calendar;
import java.util.List;

import jalleDor.FreecellAdConstants;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Local notifications, from scheduling to the click that opens the game. */
public class PushTest extends AppTestCase {
    private final OGSdkPushServiceCenter center = OGSdkPushServiceCenter.getInstance();

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf(alarms()).getScheduledAlarms();
    }

    /**
     * Matches on the PendingIntent's request code, which equals the task id, and throws if no
     * alarm carries it.
     */
    private ScheduledAlarm alarmOf(int taskId) {
        for (ScheduledAlarm alarm : scheduled()) {
            if (shadowOf(alarm.operation).getRequestCode() == taskId) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for task " + taskId);
    }

    private long triggerOf(int taskId) {
        return alarmOf(taskId).triggerAtTime;
    }

    private OGSdkPushDataDao store() {
        return OGSdkPushDataDao.getInstance(app);
    }

    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Compares the day of year, hour and minute; Calendar.add rolls over the year, so 31 December
     * moves to day 1. For example, if now is 5 March 14:20, the expected alarm is 6 March 14:20.
     */
    private static void assertTomorrowAt(long now, long trigger, int hour, int minute) {
        Calendar tomorrow = at(now);
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar alarm = at(trigger);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), alarm.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, alarm.get(Calendar.MINUTE));
    }

    @Test
    public void tasksAreStoredAndArmedAndCancelled() {
        start(null);
        long now = System.currentTimeMillis();
        Calendar clock = at(now);
        // The current minute has passed for today: tomorrow. Hour 24 and more is the next day.
        int past = center.addTimeTask(app, clock.get(Calendar.HOUR_OF_DAY), clock.get(Calendar.MINUTE), 0, 0,
                "DailyChange", "title", "msg", "", "", "Daily");
        int nextDay = center.addTimeTask(app, 24 + 3, 30, 0, 0, "Days", "title", "msg", "", "", "Relax");
        int delay = center.addDelayTask(app, 3600, 0, 0, "Delay", "title", "msg", "", "");

        assertEquals("Daily", store().query(past).getFromto());
        assertEquals(3, scheduled().size());
        assertTomorrowAt(now, triggerOf(past), clock.get(Calendar.HOUR_OF_DAY), clock.get(Calendar.MINUTE));
        assertTomorrowAt(now, triggerOf(nextDay), 3, 30);
        long delayed = triggerOf(delay) - now;
        assertTrue(delayed >= 3600_000 && delayed < 3610_000);

        // cancel removes both the row and its alarm; cancelAll empties the store, so getCount
        // returns null, and clears every alarm.
        center.cancel(app, nextDay);
        assertNull(store().query(nextDay));
        assertEquals(2, scheduled().size());
        center.cancelAll(app);
        assertNull(store().getCount());
        assertTrue(scheduled().isEmpty());
        assertNull(store().query(delay));
    }

    @Test
    public void initSqliteForPushKeepsOneDaysNotification() {
        start(null);
        // The second call replaces the first one's task: one "Days" row whose msg is the latest
        // argument, with one alarm.
        MKActivity.initSqliteForPush("first");
        MKActivity.initSqliteForPush("second");
        List<OGSdkPushData> stored = store().getCount();
        assertEquals(1, stored.size());
        assertEquals("Days", stored.get(0).getTicker());
        assertEquals("second", stored.get(0).getMsg());
        assertEquals(1, scheduled().size());
    }

    /** Fires a task's alarm as the system does: an exact alarm is dropped when it fires. */
    private Notification fire(int taskId) throws Exception {
        // The alarm is cancelled before sending, matching an exact alarm that the system drops
        // once it fires; the test then waits for a new Cocos2dxNotification log line and reads the
        // notification posted under id 2.
        ScheduledAlarm alarm = alarmOf(taskId);
        alarms().cancel(alarm.operation);
        int shown = messages(Cocos2dxNotification.TAG).size();
        alarm.operation.send();
        waitFor(() -> messages(Cocos2dxNotification.TAG).size() > shown);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(2);
    }

    @Test
    public void dueAlarmShowsNotificationAndRearmsIt() throws Exception {
        start(null);
        Notification notification = fire(center.addTimeTask(app, 20, 0, 0, 0, "Days", "Daily deal", "Play#128512#now", "", "", "Daily"));
        FrameLayout parent = new FrameLayout(app);
        android.view.View view = notification.contentView.apply(app, parent);
        assertEquals("Daily deal", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Play\uD83D\uDE00now", ((TextView) view.findViewById(R.id.tv_info)).getText().toString());
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        // The click opens AppActivity with jumpPos set to the task's ticker and fromto set to its
        // source.
        assertEquals(AppActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("Days", click.getStringExtra("jumpPos"));
        assertEquals("Daily", click.getStringExtra("fromto"));
        // The fired alarm is armed again, so one alarm remains, and "push_days_send" was logged.
        assertEquals(1, scheduled().size());
        assertTrue(events().contains("push_days_send {}"));

        // The untapped first notification is replaced; the new one carries its own data.
        notification = fire(center.addTimeTask(app, 21, 0, 0, 0, "DailyChange", "Change", "msg", "", "", "Relax"));
        click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("DailyChange", click.getStringExtra("jumpPos"));
        assertEquals("Relax", click.getStringExtra("fromto"));
        assertEquals("DailyChange", shadowOf(notification.deleteIntent).getSavedIntent().getStringExtra("jumpPos"));
        notification.deleteIntent.send();
        waitFor(() -> events().contains("push_daily_cancel {}"));
        assertTrue(events().contains("push_daily_cancel {}"));
        assertFalse(events().contains("push_days_cancel {}"));
    }

    @Test
    public void storedTasksAreRearmedAfterBootAndPushDeal() {
        start(null);
        // These rows go straight into the store, with no alarm armed; the boot broadcast then arms
        // one alarm for each of them.
        for (String ticker : new String[] {"Days", "DailyChange"}) {
            OGSdkPushData data = new OGSdkPushData();
            data.setType(1);
            data.setHour(9);
            data.setTicker(ticker);
            store().insert(data);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        assertEquals(2, scheduled().size());

        center.cancelAll(app);
        store().insert(new OGSdkPushData());
        // The service started with the push-deal action re-arms the single stored task on a
        // background thread, hence the waitFor.
        Robolectric.buildService(ComService.class, new Intent("com.solitaire.pushdeal")).create().startCommand(0, 1);
        waitFor(() -> !scheduled().isEmpty());
        assertEquals(1, scheduled().size());
    }

    @Test
    public void notificationClickOpensGameAndGrantsRewardOnce() {
        // The bdn_result extra does not reach MKActivity, which reports "" for it, while jumpPos,
        // fromto and result come through unchanged.
        Intent click = new Intent(app, AppActivity.class).setAction("NOTIFICATION_CLICKNOTIFICATION")
                .putExtra("jumpPos", "Days").putExtra("fromto", "Daily").putExtra("result", "ok")
                .putExtra("bdn_result", "true");
        start(click);
        assertEquals("Days", MKActivity.getJumpPos());
        assertEquals("Daily", MKActivity.getFromto());
        assertEquals("ok", MKActivity.getNtfResult());
        assertEquals("", MKActivity.getBdNtfResult());
        assertTrue(events().contains("Notification_Open {type=Daily}"));
        assertTrue(events().contains("push_days_ok {}"));
        String reward = "nativeNotifyAdCanReceiveAward(" + FreecellAdConstants.RewardVideoAdPos_MagicShop + ", true)";
        assertEquals(1, game().stream().filter(reward::equals).count());

        // A pause and resume must not grant the reward a second time.
        activity.onPause();
        activity.onResume();
        assertEquals(1, game().stream().filter(reward::equals).count());
    }
}
