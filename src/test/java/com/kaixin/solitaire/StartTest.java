/*
 * Each test starts the app with start(null) and checks one area: the ad groups built from the
 * bundled remote-config defaults, remote-config lookups and AdGroup parsing, analytics fan-out,
 * options, the feedback mail, identity and the push service. The ad stubs post their no-fill
 * answers on the main looper, so the ad checks read events() only after settle().
 */
package com.kaixin.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.mk.common.MKActivity;
import com.mk.common.MKUtils;
import com.mk.plugin.MKRemoteConfig;
import com.mk.service.PushService;
import com.og.common.BaseApplication;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jalleDor.caches.FreecellInterstitialCachePool;
import jalleDor.caches.FreecellNativeCachePool;
import jalleDor.caches.FreecellRewardVideoCachePool;
import jalleDor.model.AdGroup;

import org.junit.Test;

/** Start, analytics, remote config, options, feedback, identity and the push service. */
public class StartTest extends AppTestCase {

    /**
     * Counts a group's adapters by reading its private mAdAdapterList through reflection, so
     * renaming that field breaks these tests with NoSuchFieldException.
     */
    private static int adapters(Object group) throws Exception {
        Field list = group.getClass().getDeclaredField("mAdAdapterList");
        list.setAccessible(true);
        return ((List<?>) list.get(group)).size();
    }

    @Test
    public void appStartsWithAdGroupsFromBundledDefaults() throws Exception {
        start(null);
        assertEquals(activity, MKActivity.getInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // The counts follow the bundled defaults: the main interstitial group has two adapters and
        // the pass-game group has one.
        assertEquals(2, adapters(FreecellInterstitialCachePool.interstitialAdGroup));
        assertEquals(1, adapters(FreecellInterstitialCachePool.passGameInterstitialGroup));
        assertEquals(1, adapters(FreecellInterstitialCachePool.interstitialAdGroup_enterForeground));
        assertEquals(2, adapters(FreecellRewardVideoCachePool.rewardVedioAdGroup));

        // Caching a group starts its loads, and its listener hears each answer. A failed AdMob
        // video does not block the next request.
        FreecellNativeCachePool.gameNativeAdGroup.cacheAllAd();
        FreecellRewardVideoCachePool.rewardVedioAdGroup.cacheAllAd();
        settle();
        // A second cacheAllAd after the first AdMob failure must request again, which is why the
        // failure event is counted twice below.
        FreecellRewardVideoCachePool.rewardVedioAdGroup.cacheAllAd();
        settle();
        assertTrue(events().contains("nativeSmallAd_loadFailed {}"));
        assertEquals(2, Collections.frequency(events(), "rewardVideo_loadFailed_1 {}"));
    }

    @Test
    public void remoteConfigAnswersBundledDefaults() {
        start(null);
        assertTrue(MKRemoteConfig.getBoolean("SolitaireB_android_freecell_show_rate_dialog"));
        assertEquals(60, MKRemoteConfig.getLong("SolitaireB_android_freecell_interstitial_interval_seconds"));
        assertEquals(0.3, MKRemoteConfig.getDouble("SolitaireB_android_freecell_native_close_appear_rate"), 1e-9);
        // An unknown key gives an empty string rather than null.
        assertEquals("", MKRemoteConfig.getString("unknown"));
        assertTrue(MKRemoteConfig.getString(MKRemoteConfig.KEY_FREECELL_REWARD_VIDEO).contains("admob_reward_video"));

        // Of these three entries only one survives, the first, so the group keeps key "a" with
        // close_rate "5".
        AdGroup group = new AdGroup("id", "[{\"network\": \"admob\", \"key\": \"a\", \"close_rate\": \"5\"},"
                + " {\"network\": \"facebook\"}, {\"network\": \"admob\", \"key\": \"c\"}]");
        assertEquals(1, group.getKeyArray().size());
        assertEquals("5", group.getKeyArray().get(0).getClose_rate());
        // An entry without content_click_rate reads back as "101".
        assertEquals("101", group.getKeyArray().get(0).getContent_click_rate());
        // Text that is not JSON yields an empty key list instead of an exception.
        assertTrue(new AdGroup("id", "not json").getKeyArray().isEmpty());
    }

    @Test
    public void eventsReachFirebaseFacebookAndGoogleAnalytics() {
        start(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        MKUtils.logEvent("win", params);
        MKUtils.logEvent("lose", new HashMap<String, String>());
        MKUtils.logEvent(activity, "quit");
        // Events are recorded in call order, and both an empty map and the overload that takes
        // only an activity show as "{}".
        assertEquals(List.of("win {level=3}", "lose {}", "quit {}"), events());
        // The Facebook log joins the event name to each parameter as name~key&value, so "win" with
        // level 3 becomes win~level&3.
        assertTrue(messages("[FreeCell Facebook]").contains("[FreeCell Facebook]win~level&3"));
        assertTrue(messages("[FreeCell GoogleAnaly]").contains("[FreeCell GoogleAnaly]quit"));
    }

    @Test
    public void optionsFeedbackIdentityAndPushService() {
        start(null);
        assertEquals("GooglePlay", MKActivity.getOption("channel"));
        assertEquals("", MKActivity.getOption("unknown"));

        // Despite its name, this call opens a mailto feedback intent, which the next lines check.
        MKActivity.showInterstitialAd_todo("pos");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());

        String id = BaseApplication.getIdentity();
        assertNotNull(id);
        // A second call returns the same identity, so it stays fixed within a run.
        assertEquals(id, BaseApplication.getIdentity());

        MKActivity.startNtfsService();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // Only the last started service is checked, so earlier services started during start(null)
        // do not matter.
        assertEquals(PushService.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
    }
}
