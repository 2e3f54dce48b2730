import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.vending.billing.BillingServiceStandIn;
import com.facebook.internal.FacebookInitProvider;
import com.mk.plugin.MKGooglePay;

import jalleDor.caches.FreecellInterstitialCachePool;
import jalleDor.caches.FreecellRewardVideoCachePool;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start: does the host's part (what Android and Google Play do on a phone), launches the
 * app and prints what the activity holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // On a device this provider runs at process start, ahead of any activity, so the test sets
        // it up first.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", BillingServiceStandIn.class.getName()),
                BillingServiceStandIn.binder(app));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the tasks that were posted during setup, so the printed fields show the state after
        // that work has finished.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity + " holds " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                + "\ninterstitial groups built: " + (FreecellInterstitialCachePool.interstitialAdGroup != null)
                + "\nreward-video group built: " + (FreecellRewardVideoCachePool.rewardVedioAdGroup != null)
                + "\nbilling available: " + MKGooglePay.m_googlePay_available);
    }
}
