package com.kaixin.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;
import com.facebook.internal.FacebookInitProvider;
import com.mk.common.MKActivity;
import com.mk.plugin.MKGooglePay;
import com.og.unite.db.OGSdkPushDataDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host's part (what Android and Google Play do on a phone) and the game's part: starts
 * the app, lets the main and GL threads run, and reads what the game and the analytics were told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected AppActivity activity;

    @Before
    public void setUpHost() throws Exception {
        // One process holds many tests here: clear what a real process would start without.
        for (String slot : new String[] {"freeTheme", "setting", "notDaily_newGame", "daily_newGame", "daily_game",
                "notDaily_game", "daily_game_flushView", "notDaily_game_flushView"}) {
            MKActivity.class.getField("freecellNativeAdLayout_" + slot).set(null, null);
        }
        MKActivity.freecellNativeFullLayout = null;
        MKGooglePay.ProduceId_removeAds_hasPurchase = false;
        Field dao = OGSdkPushDataDao.class.getDeclaredField("mInstance");
        dao.setAccessible(true);
        dao.set(null, null);
        BillingServiceStandIn.clearForTest();

        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", BillingServiceStandIn.class.getName()),
                BillingServiceStandIn.binder(app));
    }

    protected AppActivity start(Intent intent) {
        activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs what the main thread and the GL thread have queued, until both are quiet. */
    protected void settle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch glDone = new CountDownLatch(1);
            ((MKActivity) MKActivity.getInstance()).runOnGLThread(glDone::countDown);
            try {
                glDone.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work that runs on a background thread of the app's own. */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }

    /** What the game stand-in was told, as "name(args)". */
    protected static List<String> game() {
        return messages("GameStandIn");
    }

    /** The events that reached Firebase, as "name {params}". */
    protected static List<String> events() {
        return messages("FirebaseAnalytics");
    }

    protected static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
