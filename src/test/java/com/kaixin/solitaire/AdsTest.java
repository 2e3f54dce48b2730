/*
 * Tests ads through MKActivity's static entry points: native banner slots attached to the content
 * frame, the refresh flip of the in-game banner, interstitial positions reported to the game,
 * rewarded videos, and the remove-ads purchase. Each test starts the activity, calls the entry
 * points, and then runs settle so that work posted to the main and GL threads finishes. Results
 * are read from MKActivity's static layout fields, from the view tree, and from the logged game
 * and Firebase messages.
 */
package com.kaixin.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.mk.common.MKActivity;
import com.mk.plugin.MKGooglePay;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import jalleDor.AlarmTask;
import jalleDor.FreecellAdConstants;
import jalleDor.JalleDorLayout.FreecellNativeAdLayout;
import jalleDor.caches.BaiduBannerAd;
import jalleDor.caches.FreecellRewardVideoCachePool;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Banners, interstitials and rewarded videos, and the rule that owning remove-ads stops them. */
public class AdsTest extends AppTestCase {
    private static final String DAILY_GAME = FreecellAdConstants.NativeAdPos_daily_whenHideMenu;
    private static final String MAGIC_SHOP = FreecellAdConstants.RewardVideoAdPos_MagicShop;

    /**
     * Banner slot layouts are added to this frame; a child count of 1 is the state in which no
     * slot layout is attached.
     */
    private ViewGroup frame() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void bannerSlotsShowHideAppearAndRemove() throws Exception {
        start(null);
        MKActivity.showNativeAd(DAILY_GAME, "menu");
        settle();
        FreecellNativeAdLayout layout = MKActivity.freecellNativeAdLayout_daily_game;
        assertSame(frame(), layout.getParent());
        // The IronSource banner is the first child of the R.id.bannerAd view inside the slot's
        // BaiduBannerAd.
        IronSourceBannerLayout banner = (IronSourceBannerLayout) ((ViewGroup) ((BaiduBannerAd) layout.mAdView)
                .findViewById(R.id.bannerAd)).getChildAt(0);
        assertTrue(game().contains("nativeOnShowADLayer()"));
        assertTrue(events().contains("AD_Show {adkey=159305, id=Banner, platform=Baidu, source=menu}"));

        banner.performClick();
        settle();
        assertTrue(events().contains("AD_Click {adkey=159305, id=Banner, platform=Baidu, source=menu}"));
        assertTrue(game().contains("nativeOnNativeAdClicked()"));

        // Hiding and showing the slot act on the container immediately, since no settle runs
        // before each check.
        MKActivity.hideNativeAd(DAILY_GAME);
        assertEquals(View.GONE, layout.nativeAdContainer.getVisibility());
        MKActivity.appearNativeAd(DAILY_GAME);
        assertEquals(View.VISIBLE, layout.nativeAdContainer.getVisibility());

        // This position gets a layout that holds no ad view and has an empty container.
        MKActivity.showNativeAd(FreecellAdConstants.NativeAdPos_newGame_daily, "end");
        settle();
        FreecellNativeAdLayout half = MKActivity.freecellNativeAdLayout_daily_newGame;
        assertNull(half.mAdView);
        assertEquals(0, half.nativeAdContainer.getChildCount());

        // removeNativeAd clears the field and detaches the layout without a settle, whereas
        // removeAllAd needs one before the newGame slot is cleared.
        MKActivity.removeNativeAd(DAILY_GAME);
        assertNull(MKActivity.freecellNativeAdLayout_daily_game);
        assertNull(layout.getParent());
        MKActivity.removeAllAd();
        settle();
        assertNull(MKActivity.freecellNativeAdLayout_daily_newGame);
        assertEquals(1, frame().getChildCount());

        // The game's thread asks twice before the UI thread has run the first removal.
        MKActivity.showNativeAd(FreecellAdConstants.NativeAdPos_setting, "menu");
        settle();
        // Both calls run off the UI thread before it has handled the first one; afterwards the
        // slot must be null and the frame must hold nothing extra, so the second removal must
        // neither fail nor leave anything behind.
        Thread game = new Thread(() -> {
            MKActivity.removeNativeAd(FreecellAdConstants.NativeAdPos_setting);
            MKActivity.removeNativeAd(FreecellAdConstants.NativeAdPos_setting);
        });
        game.start();
        game.join();
        settle();
        assertNull(MKActivity.freecellNativeAdLayout_setting);
        assertEquals(1, frame().getChildCount());
    }

    @Test
    public void bannerSlotIsBuiltAgainInANewActivity() {
        // The first activity leaves the slot's static field pointing to a layout under its own
        // frame; after it is destroyed, the second activity must build a new layout attached to
        // its own frame.
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        MKActivity.showNativeAd(DAILY_GAME, "menu");
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        start(null);
        MKActivity.showNativeAd(DAILY_GAME, "menu");
        settle();
        assertSame(frame(), MKActivity.freecellNativeAdLayout_daily_game.getParent());
    }

    @Test
    public void inGameBannerFlipsToRefreshedLayout() {
        start(null);
        MKActivity.showNativeAd(DAILY_GAME, "menu");
        settle();
        FreecellNativeAdLayout old = MKActivity.freecellNativeAdLayout_daily_game;
        // flushNativeAd attaches the refreshed layout in the flushView slot at once; one second of
        // main-looper time later it has taken over the daily_game slot, flushView is null and the
        // old layout is detached.
        MKActivity.flushNativeAd("flush");
        FreecellNativeAdLayout refreshed = MKActivity.freecellNativeAdLayout_daily_game_flushView;
        assertNotNull(refreshed);
        assertSame(frame(), refreshed.getParent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(refreshed, MKActivity.freecellNativeAdLayout_daily_game);
        assertNull(MKActivity.freecellNativeAdLayout_daily_game_flushView);
        assertNull(old.getParent());
        assertEquals(View.VISIBLE, refreshed.nativeAdContainer.getVisibility());

        // A hide during the first half of the next flip still holds once the flip has ended.
        MKActivity.flushNativeAd("flush");
        MKActivity.hideNativeAd(DAILY_GAME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, MKActivity.freecellNativeAdLayout_daily_game.nativeAdContainer.getVisibility());

        // Every ad is removed while the next flip still runs.
        MKActivity.appearNativeAd(DAILY_GAME);
        // removeAllAd while a flip is still pending must leave no slot once the flip's time has
        // passed.
        MKActivity.flushNativeAd("flush");
        MKActivity.removeAllAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(MKActivity.freecellNativeAdLayout_daily_game);
        assertEquals(1, frame().getChildCount());
    }

    @Test
    public void interstitialTellsGameWhichPositionShowed() {
        start(null);
        // The new-game and full-native positions report nativeOnShowOtherInterstitialAd, and only
        // the pass-game position reports the AutoCollect variant, which gives the four-entry order
        // below.
        MKActivity.showInterstitialAd(FreecellAdConstants.InterstitialAdPos_new_game, "newGame");
        settle();
        assertEquals(List.of("nativeOnShowOtherInterstitialAd()"), game());
        assertTrue(events().contains("AD_Show {adkey=159307, id=Interstitial, platform=IronSource, source=newGame}"));

        MKActivity.showInterstitialAd(FreecellAdConstants.InterstitialAdPos_pass_game, "pass");
        settle();
        MKActivity.showInterstitialAd(FreecellAdConstants.InterstitialAdPos_new_game, "newGame");
        settle();
        MKActivity.showFullNativeAd(FreecellAdConstants.NativeAdPos_Full);
        settle();
        assertEquals(List.of("nativeOnShowOtherInterstitialAd()", "nativeOnShowAutoCollectInterstitialAd()",
                "nativeOnShowOtherInterstitialAd()", "nativeOnShowOtherInterstitialAd()"), game());

        // Counts the "ads" log lines first, so that only the lines after AlarmTask.run are
        // checked; the run must log the IronSource interstitial receive message exactly once.
        int loads = messages("ads").size();
        new AlarmTask().run();
        settle();
        assertTrue(messages("Freecell ").contains("Freecell alarmTask run"));
        assertEquals(1, Collections.frequency(messages("ads").subList(loads, messages("ads").size()), "IronSource ads 插屏 onAdReceive"));
    }

    @Test
    public void rewardVideoRewardsWhenShownAndAnswersWhenMissing() {
        start(null);
        // A finished preload makes the pool report nativeHasRewardVideoAd for the position and
        // source.
        FreecellRewardVideoCachePool.getRewardVideoPreLoadComplete(MAGIC_SHOP, "shop");
        settle();
        assertTrue(FreecellRewardVideoCachePool.hasRewardVideoAdCached());
        assertEquals(List.of("nativeHasRewardVideoAd(" + MAGIC_SHOP + ", shop)"), game());

        // Showing the video grants the award, and asking again before the next video has loaded
        // answers nativeNoRewardVideoAd once; after the settle the cache holds a video again.
        FreecellRewardVideoCachePool.showRewardVideoAd(MAGIC_SHOP, "shop");
        // The next video is not loaded yet.
        FreecellRewardVideoCachePool.getRewardVideoPreLoadComplete(MAGIC_SHOP, "shop");
        settle();
        assertEquals(1, Collections.frequency(game(), "nativeNoRewardVideoAd(" + MAGIC_SHOP + ", shop)"));
        assertEquals(1, Collections.frequency(game(), "nativeCanReceiveAward(" + MAGIC_SHOP + ", true, shop)"));
        assertTrue(FreecellRewardVideoCachePool.hasRewardVideoAdCached());
    }

    @Test
    public void removeAdsStopsEveryAd() {
        start(null);
        // The flag is set before every call, so none of the banner, interstitial, full-native or
        // flush calls may attach a layout or tell the game anything.
        MKGooglePay.ProduceId_removeAds_hasPurchase = true;
        MKActivity.showNativeAd(DAILY_GAME, "menu");
        MKActivity.showInterstitialAd(FreecellAdConstants.InterstitialAdPos_new_game, "newGame");
        MKActivity.showFullNativeAd(FreecellAdConstants.NativeAdPos_Full);
        MKActivity.createNativeAdLayoutFlush(DAILY_GAME, "flush");
        settle();
        assertNull(MKActivity.freecellNativeAdLayout_daily_game);
        assertNull(MKActivity.freecellNativeAdLayout_daily_game_flushView);
        assertEquals(1, frame().getChildCount());
        assertFalse(game().contains("nativeOnShowOtherInterstitialAd()"));
        assertFalse(game().contains("nativeOnShowADLayer()"));
    }
}
