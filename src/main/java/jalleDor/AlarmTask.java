/*
 * A timer task that moves its work onto the UI thread, where it calls
 * FreecellInterstitialCachePool.cleanInterstitialAdGroupCache and then
 * cacheOneFreecellInterstitial, in that order.
 */
package jalleDor;

import android.util.Log;

import com.mk.common.MKActivity;

import jalleDor.caches.FreecellInterstitialCachePool;

import java.util.TimerTask;

public class AlarmTask extends TimerTask {
    /**
     * 55*60*1000 = 3,300,000, which is 55 minutes when read as milliseconds, the unit
     * java.util.Timer schedules use.
     */
    public static int cacheDuration = 55*60*1000;

    @Override
    public void run() {
        // run is called on the Timer's background thread, so the pool calls are posted to the
        // activity's UI thread.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("Freecell ","Freecell alarmTask run");
                FreecellInterstitialCachePool.cleanInterstitialAdGroupCache();
                FreecellInterstitialCachePool.cacheOneFreecellInterstitial();
            }
        });
    }
}
