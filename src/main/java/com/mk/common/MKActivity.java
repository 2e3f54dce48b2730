/*
 * Runs the game's Cocos2d-x activity and serves as the static bridge the rest of the app calls to
 * show, hide, refresh and remove ads. onCreate reads SDK keys from manifest metadata, sets up
 * analytics, IronSource mediation, billing, Google sign-in and the native, rewarded and
 * interstitial cache pools. It also copies the launching notification's extras into static fields
 * and starts one shared repeating timer. The native-ad methods keep at most one
 * FreecellNativeAdLayout per screen slot in static fields, build and detach them on the UI thread,
 * and call native code through removeAllAdResetPopMenuBg on the GL thread. Every static helper
 * reaches the activity through getInstance(), so onCreate must have run first, and after the
 * remove-ads purchase most show paths return at once.
 */
package com.mk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.kaixin.solitaire.R;
import com.mk.plugin.MKFirebase;
import com.mk.plugin.MKGoogleGameService;
import com.mk.plugin.MKGooglePay;
import com.mk.service.PushService;
import com.og.common.BaseApplication;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.OGSdkPushServiceCenter;

import jalleDor.AlarmTask;
import jalleDor.FreecellAdConstants;
import jalleDor.JalleDorLayout.FreecellNativeAdLayout;
import jalleDor.FreecellInterstitialAdEnum;
import jalleDor.NativeApi;
import jalleDor.adapter.NativeAdAdapter;
import jalleDor.caches.FreecellInterstitialCachePool;
import jalleDor.caches.FreecellNativeCachePool;
import jalleDor.caches.FreecellRewardVideoCachePool;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static state here outlives a single activity instance: onDestroy nulls the layout fields, but
 * mInstance, alarmTask and the notification fields are never reset in this class.
 */
public class MKActivity extends  Cocos2dxActivity {

    /**
     * Free-theme slot. Each layout field holds at most one view added to mFrameLayout and is null
     * when its slot has no ad; createNativeAdLayout fills it, while removeNativeAd and onDestroy
     * clear it.
     */
    public static FreecellNativeAdLayout freecellNativeAdLayout_freeTheme;

    public static FreecellNativeAdLayout freecellNativeAdLayout_setting;

    /**
     * This new-game slot and the daily new-game slot below are rebuilt, not reused, each time
     * createNativeAdLayout runs for them.
     */
    public static FreecellNativeAdLayout freecellNativeAdLayout_notDaily_newGame;

    public static FreecellNativeAdLayout freecellNativeAdLayout_daily_newGame;

    /**
     * In-game slot for daily deals; when a flip ends, flushNativeAd may replace it with
     * freecellNativeAdLayout_daily_game_flushView.
     */
    public static FreecellNativeAdLayout freecellNativeAdLayout_daily_game;

    public static FreecellNativeAdLayout freecellNativeAdLayout_notDaily_game;

    /**
     * Holds the incoming layout while a flip is running. While it is non-null, flushNativeAd
     * starts no new flip for this slot. createNativeAdLayoutFlush creates it, and flushNativeAd
     * attaches it to the frame.
     */
    public static FreecellNativeAdLayout freecellNativeAdLayout_daily_game_flushView;

    public static FreecellNativeAdLayout freecellNativeAdLayout_notDaily_game_flushView;

    /**
     * Full-screen native slot. Unlike the others, removeAllAd leaves it in place, and
     * operateNativeAd never rerolls its close button.
     */
    public static FreecellNativeAdLayout freecellNativeFullLayout;

    private static String UMENGTAG = "[UMENG log] ";

    /**
     * Read from manifest metadata in onCreate; the UMENG values are only logged in this class, and
     * AFKEY is not read again here.
     */
    public static String AFKEY = "";

    public static String umengkey = "";

    public static String umengchannel = "";

    private static String FLURRYTAG = "[FLURRY log] ";

    private static String AFTAG = "[AF log] ";

    private static String ADSDKTAG = "Freecell adSdk";

    /**
     * Static, so startTimer schedules at most one AlarmTask per process even when the activity is
     * recreated.
     */
    public static TimerTask alarmTask;

    /**
     * Created by _initGoogleSignIn during onCreate; getGoogleGameService() returns null before
     * that.
     */
    private MKGoogleGameService mGoogleGameService = null;

    /**
     * Holds the id of a string resource for the interstitial being shown; showInterstitialAd
     * writes it before each show request, and this class only logs it.
     */
    public static String selectInterstitialSdkId = "";

    /**
     * Set by showNativeAd and showFullNativeAd to a FreecellNativeCachePool key before the native
     * layout or show request goes out.
     */
    public static String selectNativeSdkId = "";

    /**
     * Set in onCreate after the SDKs start. The static helpers cast it to MKActivity or
     * Cocos2dxActivity, so it must hold an instance of this class. It is null until the first
     * onCreate, and a destroyed activity stays referenced until the next one.
     */
    private static Activity mInstance;

    /**
     * The notification fields start as empty strings. HandleStartIntent overwrites them with the
     * click's extras, which are null when an extra is missing.
     */
    public static String NtfJumpPos="";

    public static String NtfResult="";

    public static String NtfFromto = "";

    /**
     * Taken from the bdn_result extra. onResume treats exactly "true" as a reward grant and then
     * clears the field to an empty string, as resetBdNtfResult does too.
     */
    public static String BdNotify = "";


    /**
     * Implemented in the game's native library. Every call in this class posts it through
     * runOnGLThread, so it runs on the renderer thread.
     */
    public static native void removeAllAdResetPopMenuBg();


    /**
     * Tests FLAG_DEBUGGABLE in the application info, which reflects the manifest's debuggable
     * setting; any exception returns false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * super.onCreate runs first, as the activity framework requires. Code reached before mInstance
     * is assigned gets null from getInstance() on a first launch.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d("lifetime ", "MKActivity oncreate");
        super.onCreate(savedInstanceState);
        String key = MKSystem.getMetaData("IRON_SOURCE_KEY");
        umengchannel = MKSystem.getMetaData("UMENG_CHANNEL");
        umengkey = MKSystem.getMetaData("UMENG_APPKEY");
        AFKEY = MKSystem.getMetaData("AF_APPKEY");

        BaseApplication app = BaseApplication.getInstance();
        app.addActivity(this);
        MKFirebase.init(this);

        // validateIntegration only checks and logs the mediation adapter setup; it doesn't start
        // any ad unit.
        IntegrationHelper.validateIntegration(this);
         // Registers offerwall, interstitial, rewarded video and banner units under the key read
         // from IRON_SOURCE_KEY.
         IronSource.init(this, key,
                 IronSource.AD_UNIT.OFFERWALL,
                 IronSource.AD_UNIT.INTERSTITIAL,
                 IronSource.AD_UNIT.REWARDED_VIDEO,
                 IronSource.AD_UNIT.BANNER);

        // Lets the IronSource SDK follow connectivity changes; onResume and onPause below forward
        // the lifecycle to it.
        IronSource.shouldTrackNetworkState(this, true);

        mInstance = this;
        Log.i(UMENGTAG, UMENGTAG + "umengkey = " + umengkey + " ,umengchannel = " + umengchannel);

        // Called only so that the push service singleton exists; the returned instance is not
        // kept.
        OGSdkPushServiceCenter.getInstance();
        if(MKSystem.getIsReportEvent()) {
            applicationWillEnterForeground();
        }


        // getIntent() here is the launch intent, so notification extras are captured once per
        // activity creation.
        HandleStartIntent(getIntent());
        // Does nothing when an earlier instance in the same process has already started the timer.
        startTimer();
        MKGooglePay.initGooglePay();
        MKSystem.registerBattery();
        _initGoogleSignIn();

        // The three ad cache pools get this activity as their context, and they are set up last in
        // onCreate.
        FreecellNativeCachePool.init(this);
        FreecellRewardVideoCachePool.init(this);

        FreecellInterstitialCachePool.init(this);
    }


    /**
     * Acts only on an intent whose action is the notification-click action. Any other launch
     * leaves the static notification fields as they were, so values from an earlier click in the
     * same process stay.
     */
    private void HandleStartIntent(Intent it)
    {
        if(null != it && MKUtils.NOTIFICATION_CLICKNOTIFICATION.equals(it.getAction())){
            NtfResult = it.getStringExtra("result");
            NtfJumpPos = it.getStringExtra("jumpPos");
            NtfFromto = it.getStringExtra("fromto");
            BdNotify = it.getStringExtra("bdn_result");
            // HashMap accepts null values, so the Notification_Open event is logged even when
            // fromto is missing and its type is then null.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", NtfFromto);
            MKUtils.logEvent("Notification_Open", map);

            if(BdNotify != null){
                Log.d("百度Push视频 bdnNotify=", BdNotify);
            }

            if(null != NtfResult) {
                Log.d("Freecell result", NtfResult);
            }else{
                Log.d("Freecell", "Freecell result null");
            }

            if(null != NtfJumpPos) {
                Log.d("Freecell jumpPos", NtfJumpPos);
            }else{
                Log.d("Freecell", "Freecell jumpPos null");
            }

            if(null != NtfFromto) {
                Log.d("Freecell fromto", NtfFromto);
            }else{
                Log.d("Freecell", "Freecell fromto null");
            }

            // equals is called on the constants, so a null NtfJumpPos matches neither branch; each
            // event is sent only while event reporting is on.
            if(MKUtils.NOTIFICATIONKEY_DAYS.equals(NtfJumpPos)){
                if(MKSystem.getIsReportEvent()) {
                    MKUtils.logEvent(this, "push_days_ok");
                }
            } else if(MKUtils.NOTIFICATIONKEY_DailyChallenge.equals(NtfJumpPos)){
                if(MKSystem.getIsReportEvent()) {
                    MKUtils.logEvent(this, "push_daily_ok");
                }
            }
        }
    }

    /**
     * Runs during onCreate; getGoogleGameService() returns null until this has run.
     */
    private void _initGoogleSignIn() {//在onCreate（）内调用以初始化
        mGoogleGameService = new MKGoogleGameService(this);
    }

    /**
     * The first AlarmTask run comes after AlarmTask.cacheDuration ms, then it repeats every
     * cacheDuration ms on the Timer's own background thread; with 60000 it runs at 60 s, 120 s,
     * 180 s and so on.
     */
    public static void startTimer(){
        if(alarmTask == null) {
            Timer timer = new Timer();
            alarmTask = new AlarmTask();
            timer.schedule(alarmTask, AlarmTask.cacheDuration, AlarmTask.cacheDuration);
        }
    }

    /**
     * Schedules the days notification with the given content when the push table query returns
     * null, or when any stored row's ticker equals the days key. A non-null list without such a
     * row leaves the schedule alone, and an empty list counts as non-null, so it schedules
     * nothing. Each matching row sets the same flag, so duplicates still cause one call. The table
     * is then queried again only to log its rows.
     */
    public static void initSqliteForPush(String content){
        List<OGSdkPushData> dataList = OGSdkPushDataDao.getInstance(getInstance()).getCount();
        boolean needDelAndSave = false;
        if(dataList == null){
            MKSystem.startDaysNotifition(getInstance(), content);
        }else{
            for (OGSdkPushData data : dataList){
                if(data.getTicker().equals(MKUtils.NOTIFICATIONKEY_DAYS)){
                    needDelAndSave = true;
                }
            }
        }
        if (needDelAndSave){
            MKSystem.startDaysNotifition(MKActivity.getInstance(), content);
        }
        List<OGSdkPushData> savedList = OGSdkPushDataDao.getInstance(getInstance()).getCount();
        if(savedList != null) {
            Log.d("Freecell MKActivity", "dataList = " + savedList.toString());
        }
    }

    public static Activity getInstance()
    {
        return mInstance;
    }

    public static void applicationWillEnterForeground() {
        if(MKSystem.getIsReportEvent()) {

        }
    }

    /**
     * Starts PushService through the current activity instance, so mInstance must already be set
     * by onCreate.
     */
    public static void startNtfsService()
    {
        getInstance().startService(new Intent(getInstance(), PushService.class));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Pass on the activity result to the helper for handling
        Log.d("lifetime ", "MKActivity onActivityResult" + requestCode + " " + resultCode);
        // ret stays true when there is no billing helper or when the helper says the result isn't
        // its own; super.onActivityResult sees the result only then.
        boolean ret = true;
        if(MKGooglePay.mGooglePayHelper != null) {
            ret = !MKGooglePay.mGooglePayHelper.handleActivityResult(requestCode, resultCode, intent);
        }
        if (ret) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, intent);
        }
        // RC_SIGN_IN is treated as the Google sign-in result. getResult throws ApiException on a
        // failed sign-in, and that is reported as a disconnect. This check runs whether or not the
        // billing helper handled the result.
        if (requestCode == MKGoogleGameService.RC_SIGN_IN){
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                getGoogleGameService().onConnected(account);
            } catch (ApiException apiException) {
                getGoogleGameService().onDisconnected();
            }
        }

        // RC_LEADERBOARD_UI is only logged here; nothing else is done for it.
        if (requestCode == MKGoogleGameService.RC_LEADERBOARD_UI){
            Log.d("Freecell ", "排行榜显示成功!");
        }

    }


    public MKGoogleGameService getGoogleGameService() {
        return mGoogleGameService;
    }
    @Override
    public void onStart()
    {
        Log.d("lifetime ", "MKActivity onStart");
        super.onStart();
        Log.i(FLURRYTAG, FLURRYTAG + "MKActivity onStart");
    }

    @Override
    public void onStop()
    {
        Log.d("lifetime ", "MKActivity onStop");
        super.onStop();
        Log.i(FLURRYTAG, FLURRYTAG + "MKActivity onEnd");
    }


    /**
     * IronSource.onResume is forwarded on every resume, paired with IronSource.onPause in onPause.
     */
    @Override
    public void onResume() {
        Log.d("lifetime ", "MKActivity onResume");
        super.onResume();
        IronSource.onResume(this);
        Log.i("google analytics","Setting screen name: ");


        // When the launching notification's bdn_result was "true", native code is told on the
        // first resume that the magic-shop rewarded-video award can be granted. BdNotify is then
        // cleared, so later resumes don't grant it again. The null check comes first because the
        // extra may be missing.
        if( BdNotify != null && BdNotify.equals("true") ){
            NativeApi.nativeNotifyAdCanReceiveAward(FreecellAdConstants.RewardVideoAdPos_MagicShop, "true");
            BdNotify = "";
        }
    }

    /**
     * Five seconds after the window attaches, a Timer thread switches to the UI thread to make the
     * window background transparent and paint the Cocos2d-x frame black. View calls must run on
     * the UI thread, hence runOnUiThread. Each attach creates a new Timer.
     */
    @Override
    public void onAttachedToWindow(){
        Log.d("lifetime ", "MKActivity onAttachedToWindow");
        super.onAttachedToWindow();
        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mFrameLayout.setBackgroundColor(Color.BLACK);
                    }
                });
            }
        }, 5000);
    }

    /**
     * Mirrors onResume: the IronSource SDK is told the activity has left the foreground.
     */
    @Override
    public void onPause() {
        Log.d("lifetime ", "MKActivity onPause");
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        Log.d("lifetime ", "MKActivity onDestroy");
        super.onDestroy();
        // The layouts belong to this activity's frame, so the next activity builds its own.
        freecellNativeAdLayout_freeTheme = null;
        freecellNativeAdLayout_setting = null;
        freecellNativeAdLayout_notDaily_newGame = null;
        freecellNativeAdLayout_daily_newGame = null;
        freecellNativeAdLayout_daily_game = null;
        freecellNativeAdLayout_notDaily_game = null;
        freecellNativeAdLayout_daily_game_flushView = null;
        freecellNativeAdLayout_notDaily_game_flushView = null;
        freecellNativeFullLayout = null;
        // Pairs with MKSystem.registerBattery in onCreate.
        MKSystem.unregisterBattery();
        Log.d("lifetime ", "Destroying helper.");
        // Once the helper is disposed and nulled, an onActivityResult that arrives later goes
        // straight to super.
        if (MKGooglePay.mGooglePayHelper != null) {
            MKGooglePay.mGooglePayHelper.disposeWhenFinished();
            MKGooglePay.mGooglePayHelper = null;
        }
    }

    /**
     * These getters return what HandleStartIntent captured: an empty string if no notification
     * launched the app, and null if the extra was missing.
     */
    public static String getJumpPos()
    {
        return NtfJumpPos;
    }

    public static String getFromto()
    {
        return NtfFromto;
    }

    public static String getNtfResult()
    {
        return NtfResult;
    }

    /**
     * Clears the flag so onResume won't grant the award, and returns the empty string it just set.
     */
    public static String resetBdNtfResult(){
        BdNotify = "";
        return BdNotify;
    }

    public static String getBdNtfResult(){
        return BdNotify;
    }

    /**
     * Looks the key up in MKProfile's stored values.
     */
    public static String getOption(String key) {
        return MKProfile.getInstance().getValue(key);
    }

    /**
     * Hides the slot's container through operateNativeAd, which also rerolls the close button for
     * slots that have one, then posts the native background reset to the GL thread. The layout
     * stays attached, so appearNativeAd can show it again without loading a new one.
     */
    public static void hideNativeAd(final String nativeAdPos){
        Log.d("Freecell", "hideNativeAd " + nativeAdPos);
        operateNativeAd(nativeAdPos, false);
        ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                MKActivity.removeAllAdResetPopMenuBg();
            }
        });
    }

    /**
     * Returns at once after the remove-ads purchase; otherwise it makes an existing layout
     * visible, and a slot whose layout is null is left alone.
     */
    public static void appearNativeAd(final String nativeAdPos){
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            return;
        }
        operateNativeAd(nativeAdPos, true);
    }

    /**
     * Math.random() lies in [0, 1), so the close button shows with probability 1 -
     * closeAppearRate: a rate of 0.3 shows it about 70% of the time. A shown button is then
     * clickable with probability responseRate. A null layout, ad view or button changes nothing.
     */
    public static void randomAppearCloseBtn(FreecellNativeAdLayout nativeAdLayout,float closeAppearRate){
        ImageView closeBtn = null;

        if (nativeAdLayout != null && nativeAdLayout.mAdView != null){
            closeBtn = nativeAdLayout.mAdView.findViewById(R.id.btn_closeNativeAd);
        }

        if (closeBtn != null){
            if (Math.random() >= closeAppearRate){
                closeBtn.setVisibility(View.VISIBLE);
                float responseRate = 0;
                try{
                    // If nativeAd_close_response_rate does not parse, the exception is swallowed
                    // and responseRate stays 0; Math.random() >= 0 always holds, so the button is
                    // then never clickable unless the low-rate rule below applies.
                    responseRate = Float.parseFloat(MKActivity.getInstance().getString(R.string.nativeAd_close_response_rate));
                }catch(Exception ex){

                }
                if (Math.random() >= responseRate){
                    closeBtn.setClickable(false);
                }else{
                    closeBtn.setClickable(true);
                }

                // At a rate of 0.05 or less the button shows at least 95% of the time, and a shown
                // button is then always clickable, whatever the response roll gave.
                if (closeAppearRate <= 0.05){
                    closeBtn.setClickable(true);
                }
            }else{
                closeBtn.setVisibility(View.GONE);
                closeBtn.setClickable(false);

            }
        }
    }

    /**
     * On the UI thread, maps isVisible to VISIBLE or GONE and applies it to the slot's
     * nativeAdContainer, not to the layout view itself. A null layout ends the runnable early.
     * Every slot except the full one rerolls its close button from nativeAd_close_appear_rate. The
     * two in-game slots also pass the visibility to their flush layout, so a running flip hides
     * along with the current ad. Positions that match no slot do nothing.
     */
    public static void operateNativeAd(final  String nativeAdPos,final boolean isVisible){
        Log.d("Freecell ", "operateNativeAd " + nativeAdPos + " isVisible = " +isVisible);

        getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int visibility = View.GONE;
                if (isVisible){
                    visibility = View.VISIBLE;
                }
                // The full slot's position is matched ignoring case; every other slot needs an
                // exact match.
                if (FreecellAdConstants.NativeAdPos_Full.equalsIgnoreCase(nativeAdPos)){
                    if ( freecellNativeFullLayout == null){
                        return;
                    }
                    freecellNativeFullLayout.nativeAdContainer.setVisibility(visibility);
                }else if ( FreecellAdConstants.NativeAdPos_FreeTheme.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_freeTheme == null){
                        return;
                    }
                    freecellNativeAdLayout_freeTheme.nativeAdContainer.setVisibility(visibility);
                    randomAppearCloseBtn(freecellNativeAdLayout_freeTheme,Float.parseFloat(MKActivity.getInstance().getString(R.string.nativeAd_close_appear_rate)));
                } else if ( FreecellAdConstants.NativeAdPos_setting.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_setting == null){
                        return;
                    }
                    freecellNativeAdLayout_setting.nativeAdContainer.setVisibility(visibility);
                    randomAppearCloseBtn(freecellNativeAdLayout_setting,Float.parseFloat(MKActivity.getInstance().getString(R.string.nativeAd_close_appear_rate)));
                }else if ( FreecellAdConstants.NativeAdPos_newGame_randomAndWinningDeal.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_notDaily_newGame == null){
                        return;
                    }
                    freecellNativeAdLayout_notDaily_newGame.nativeAdContainer.setVisibility(visibility);
                    randomAppearCloseBtn(freecellNativeAdLayout_notDaily_newGame,Float.parseFloat(MKActivity.getInstance().getString(R.string.nativeAd_close_appear_rate)));
                }else if ( FreecellAdConstants.NativeAdPos_newGame_daily.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_daily_newGame == null){
                        return;
                    }
                    freecellNativeAdLayout_daily_newGame.nativeAdContainer.setVisibility(visibility);
                    randomAppearCloseBtn(freecellNativeAdLayout_daily_newGame,Float.parseFloat(MKActivity.getInstance().getString(R.string.nativeAd_close_appear_rate)));
                }else if ( FreecellAdConstants.NativeAdPos_daily_whenHideMenu.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_daily_game == null){
                        return;
                    }
                    freecellNativeAdLayout_daily_game.nativeAdContainer.setVisibility(visibility);
                    randomAppearCloseBtn(freecellNativeAdLayout_daily_game,Float.parseFloat(MKActivity.getInstance().getString(R.string.nativeAd_close_appear_rate)));
                    if( freecellNativeAdLayout_daily_game_flushView != null && freecellNativeAdLayout_daily_game_flushView.nativeAdContainer != null ){
                        freecellNativeAdLayout_daily_game_flushView.nativeAdContainer.setVisibility(visibility);
                    }
                } else if ( FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_notDaily_game == null){
                        return;
                    }
                    freecellNativeAdLayout_notDaily_game.nativeAdContainer.setVisibility(visibility);
                    randomAppearCloseBtn(freecellNativeAdLayout_notDaily_game,Float.parseFloat(MKActivity.getInstance().getString(R.string.nativeAd_close_appear_rate)));
                    if( freecellNativeAdLayout_notDaily_game_flushView != null ){
                        freecellNativeAdLayout_notDaily_game_flushView.nativeAdContainer.setVisibility(visibility);
                    }
                }
            }
        });
    }

    /**
     * Selects the full native key, then hands the request to showInterstitialAd with the full
     * position and the source "NativeAd", so this ad goes out through the interstitial pool's show
     * call rather than through createNativeAdLayout.
     */
    public static void showFullNativeAd(final String nativeAdPos){
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            return;
        }

        selectNativeSdkId = FreecellNativeCachePool.Key_freecell_start_nativeFull;
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MKActivity.showInterstitialAd(FreecellAdConstants.NativeAdPos_Full,"NativeAd");
            }
        });
    }

    /**
     * Picks the native cache key for the slot: the two new-game positions use
     * KEY_FREECELL_NEW_GAME_NATIVE, and every other position, known or not, uses
     * KEY_FREECELL_GAME_NATIVE. The key is stored in selectNativeSdkId before the layout is built
     * on the UI thread, so it is already set when FreecellNativeAdLayout is constructed.
     */
    public static void showNativeAd(final  String nativeAdPos,final String source){
        Log.d("Freecell", "showNativeAd " + nativeAdPos);
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            return;
        }

        String sdkId = FreecellNativeCachePool.KEY_FREECELL_GAME_NATIVE;
        if ( FreecellAdConstants.NativeAdPos_FreeTheme.equals(nativeAdPos)){
            sdkId = FreecellNativeCachePool.KEY_FREECELL_GAME_NATIVE;
        } else if ( FreecellAdConstants.NativeAdPos_setting.equals(nativeAdPos)){
            sdkId = FreecellNativeCachePool.KEY_FREECELL_GAME_NATIVE;
        }else if ( FreecellAdConstants.NativeAdPos_newGame_randomAndWinningDeal.equals(nativeAdPos)){
            sdkId = FreecellNativeCachePool.KEY_FREECELL_NEW_GAME_NATIVE;
        }else if ( FreecellAdConstants.NativeAdPos_newGame_daily.equals(nativeAdPos)){
            sdkId = FreecellNativeCachePool.KEY_FREECELL_NEW_GAME_NATIVE;
        }else if ( FreecellAdConstants.NativeAdPos_daily_whenHideMenu.equals(nativeAdPos)){
            sdkId = FreecellNativeCachePool.KEY_FREECELL_GAME_NATIVE;
        }else if ( FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu.equals(nativeAdPos)){
            sdkId = FreecellNativeCachePool.KEY_FREECELL_GAME_NATIVE;
        }else{
            sdkId = FreecellNativeCachePool.KEY_FREECELL_GAME_NATIVE;
        }

        MKActivity.selectNativeSdkId = sdkId;
        Log.d(ADSDKTAG, "Freecell adSdk will show native ad,sdkid = " + sdkId + ",selectId = " + MKActivity.selectNativeSdkId);
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MKActivity.createNativeAdLayout(nativeAdPos,null,source);
            }
        });
    }

    /**
     * Posts the background reset once itself and once more for each of the seven hideNativeAd
     * calls, so the GL thread runs it eight times. The calls cover every slot, the full one
     * included.
     */
    public static void hideAllNativeAd(){
        Log.d("Freecell", "hideAllNativeAd ");
        ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                MKActivity.removeAllAdResetPopMenuBg();
            }
        });
        MKActivity.hideNativeAd(FreecellAdConstants.NativeAdPos_daily_whenHideMenu);
        MKActivity.hideNativeAd(FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu);
        MKActivity.hideNativeAd(FreecellAdConstants.NativeAdPos_newGame_daily);
        MKActivity.hideNativeAd(FreecellAdConstants.NativeAdPos_newGame_randomAndWinningDeal);
        MKActivity.hideNativeAd(FreecellAdConstants.NativeAdPos_setting);
        MKActivity.hideNativeAd(FreecellAdConstants.NativeAdPos_FreeTheme);
        MKActivity.hideNativeAd(FreecellAdConstants.NativeAdPos_Full);
    }

    private static void createFullNativeAdLayout(final String nativeAdPos, final NativeAdAdapter nativeAd) {
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            return;
        }
    }

    /**
     * Builds the slot's layout on the UI thread and adds it to the activity's frame. Most slots
     * are built only once: if the field is already set, appearNativeAd shows the existing layout
     * again. The two new-game slots are torn down and rebuilt on every call instead. A position
     * that matches no slot creates nothing.
     */
    public static void createNativeAdLayout(final String nativeAdPos, final NativeAdAdapter nativeAd,final String source){
        Log.d("Freecell", "createNativeAdLayout ");
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            return;
        }

        // Activity.runOnUiThread runs the action at once when called on the UI thread, so a call
        // from showNativeAd's runnable builds the layout before that runnable returns.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FreecellAdConstants.NativeAdPos_Full.equals(nativeAdPos)){
                    if ( freecellNativeFullLayout != null){
                        appearNativeAd(nativeAdPos);
                        return;
                    }
                    freecellNativeFullLayout = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                    ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(freecellNativeFullLayout);
                }else if ( FreecellAdConstants.NativeAdPos_FreeTheme.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_freeTheme != null){
                        appearNativeAd(nativeAdPos);
                        return;
                    }
                    freecellNativeAdLayout_freeTheme = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                    ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(freecellNativeAdLayout_freeTheme);

                } else if ( FreecellAdConstants.NativeAdPos_setting.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_setting != null){
                        appearNativeAd(nativeAdPos);
                        return;
                    }
                    freecellNativeAdLayout_setting = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                    ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(freecellNativeAdLayout_setting);
                }else if ( FreecellAdConstants.NativeAdPos_daily_whenHideMenu.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_daily_game != null){
                        appearNativeAd(nativeAdPos);
                        return;
                    }
                    freecellNativeAdLayout_daily_game = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                    ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(freecellNativeAdLayout_daily_game);
                }else if ( FreecellAdConstants.NativeAdPos_newGame_daily.equals(nativeAdPos)){
                    // This code is already on the UI thread, so removeNativeAd's runnable runs at
                    // once: the old layout is detached and destroyed before the new one is built,
                    // and the null assignment repeats what that runnable did.
                    if ( freecellNativeAdLayout_daily_newGame != null){
                        removeNativeAd(nativeAdPos);
                        freecellNativeAdLayout_daily_newGame = null;
                    }
                    freecellNativeAdLayout_daily_newGame = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                    ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(freecellNativeAdLayout_daily_newGame);
                } else if ( FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_notDaily_game != null){
                        appearNativeAd(nativeAdPos);
                        return;
                    }
                    freecellNativeAdLayout_notDaily_game = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                    ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(freecellNativeAdLayout_notDaily_game);
                } else if ( FreecellAdConstants.NativeAdPos_newGame_randomAndWinningDeal.equals(nativeAdPos)) {
                    if ( freecellNativeAdLayout_notDaily_newGame != null){
                        removeNativeAd(nativeAdPos);
                        freecellNativeAdLayout_notDaily_newGame = null;
                    }
                    freecellNativeAdLayout_notDaily_newGame = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                    ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(freecellNativeAdLayout_notDaily_newGame);
                }
            }
        });
    }

    /**
     * The null checks run on the calling thread, but detaching, destroying and clearing the field
     * happen on the UI thread. Each runnable reads the field again when it runs, and does nothing
     * if an earlier removal has already cleared it.
     */
    public static void  removeNativeAd(final String nativeAdPos){
        Log.d("Freecell ", "removeNativeAd " + nativeAdPos);
        if (FreecellAdConstants.NativeAdPos_Full.equals(nativeAdPos)){
            if ( freecellNativeFullLayout != null){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeFullLayout == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeFullLayout);
                        freecellNativeFullLayout.destroy();
                        freecellNativeFullLayout = null;
                    }
                });
            }

        }else if ( FreecellAdConstants.NativeAdPos_FreeTheme.equals(nativeAdPos)){
            if ( freecellNativeAdLayout_freeTheme != null){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeAdLayout_freeTheme == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_freeTheme);
                        freecellNativeAdLayout_freeTheme.destroy();
                        freecellNativeAdLayout_freeTheme = null;
                    }
                });
            }
        } else if ( FreecellAdConstants.NativeAdPos_setting.equals(nativeAdPos)){
            if ( freecellNativeAdLayout_setting != null){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeAdLayout_setting == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_setting);
                        freecellNativeAdLayout_setting.destroy();
                        freecellNativeAdLayout_setting = null;
                    }
                });
            }
        }else if ( FreecellAdConstants.NativeAdPos_newGame_randomAndWinningDeal.equals(nativeAdPos)){
            if ( freecellNativeAdLayout_notDaily_newGame != null){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeAdLayout_notDaily_newGame == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_notDaily_newGame);
                        freecellNativeAdLayout_notDaily_newGame.destroy();
                        freecellNativeAdLayout_notDaily_newGame = null;
                    }
                });
            }
        }else if ( FreecellAdConstants.NativeAdPos_newGame_daily.equals(nativeAdPos)){
            if ( freecellNativeAdLayout_daily_newGame != null){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeAdLayout_daily_newGame == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_daily_newGame);
                        freecellNativeAdLayout_daily_newGame.destroy();
                        freecellNativeAdLayout_daily_newGame = null;
                    }
                });
            }
        }else if ( FreecellAdConstants.NativeAdPos_daily_whenHideMenu.equals(nativeAdPos)){
            if ( freecellNativeAdLayout_daily_game != null){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeAdLayout_daily_game == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_daily_game);
                        freecellNativeAdLayout_daily_game.destroy();
                        freecellNativeAdLayout_daily_game = null;
                    }
                });
            }

            // This slot also owns a flush layout. Removing it here makes a pending flip's end
            // callback find null and skip the swap.
            if( freecellNativeAdLayout_daily_game_flushView != null ){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeAdLayout_daily_game_flushView == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_daily_game_flushView);
                        freecellNativeAdLayout_daily_game_flushView.destroy();
                        freecellNativeAdLayout_daily_game_flushView = null;
                    }
                });
            }
        } else if ( FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu.equals(nativeAdPos)){
            if ( freecellNativeAdLayout_notDaily_game != null){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeAdLayout_notDaily_game == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_notDaily_game);
                        freecellNativeAdLayout_notDaily_game.destroy();
                        freecellNativeAdLayout_notDaily_game = null;
                    }
                });
            }
            // Same pairing for the other in-game slot: its flush layout goes with it, and a
            // pending flip's callback then returns.
            if( freecellNativeAdLayout_notDaily_game_flushView != null ){
                MKActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (freecellNativeAdLayout_notDaily_game_flushView == null) {
                            return;
                        }
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_notDaily_game_flushView);
                        freecellNativeAdLayout_notDaily_game_flushView.destroy();
                        freecellNativeAdLayout_notDaily_game_flushView = null;
                    }
                });
            }
        }
    }

    public static void removeInterstitialAd(String pos){

    }

    public static void loadAllInterstitialAd(){

    }

    public static void showInterstitialAd_todo(final String pos){
        MKSystem.openEmailNoAnnex();
    }

    /**
     * On the UI thread, maps the position to an interstitial id string resource and to the enum
     * the cache pool keys on, then asks the pool to show. The daily replay, daily play and new
     * challenge positions share the daily-play id. An unknown position falls back to the new-game
     * id with StartGame, and only the enter-foreground position uses EnterForeground.
     */
    public static void showInterstitialAd(final String interstitialPos,final String source){
        Log.d("Freecell", "showInterstitialAd " + interstitialPos);
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            return;
        }

        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FreecellAdConstants.InterstitialAdPos_replay.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_replay_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                } else if (FreecellAdConstants.InterstitialAdPos_pass_game.equals(interstitialPos)){

                    // pass_game sets neither the id nor the enum; the pool shows its auto-collect
                    // ad with the given source and the runnable stops.
                    FreecellInterstitialCachePool.showAutoCollectInterstitialAd(source);
                    return;
                }  else if (FreecellAdConstants.InterstitialAdPos_new_game.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_new_game_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }else if (FreecellAdConstants.InterstitialAdPos_daily_replay.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_daily_play_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }else if (FreecellAdConstants.InterstitialAdPos_daily_play.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_daily_play_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }else if (FreecellAdConstants.InterstitialAdPos_daily_play_again.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_daily_play_again_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }else if (FreecellAdConstants.InterstitialAdPos_newChallenge_play.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_daily_play_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }else if (FreecellAdConstants.InterstitialAdPos_winningDeal.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_winningDeal_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }else if (FreecellAdConstants.InterstitialAdPos_noAvailableHint.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_noAvailableHint_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }else if (FreecellAdConstants.InterstitialAdPos_autoCollect.equals(interstitialPos)){
                    // autoCollect stores the pass-game id and starts a load, then returns, so no
                    // show call is made for this position.
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_pass_game_interstital);
                    FreecellInterstitialCachePool.loadAutoCollectInterstitial();
                    return;
                }else if (FreecellAdConstants.InterstitialAdPos_NewRecord_NewGame.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_newRecord_newGame_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }else if (FreecellAdConstants.InterstitialAdPos_EnterForeGround.equals(interstitialPos)){
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_enter_foreground_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.EnterForeground;
                }else {
                    MKActivity.selectInterstitialSdkId = getInstance().getString(R.string.freecell_new_game_interstital);
                    FreecellInterstitialCachePool.interstitialAdEnum = FreecellInterstitialAdEnum.StartGame;
                }

                Log.d(ADSDKTAG, "Freecell adSdk will show interstitial ad,sdkid = " + MKActivity.selectInterstitialSdkId);
                FreecellInterstitialCachePool.showInsterstitialAd(interstitialPos,source);
            }
        });

    }

    /**
     * Removes and destroys six slots, leaving the full one, each through its own UI runnable, then
     * queues the background reset on the GL thread. When called from the UI thread the removals
     * finish first; from other threads the two queues run in no fixed order.
     */
    public static void removeAllAd(){
        Log.d("Freecell ", "remove all ad");

        removeNativeAd(FreecellAdConstants.NativeAdPos_daily_whenHideMenu);
        removeNativeAd(FreecellAdConstants.NativeAdPos_newGame_daily);
        removeNativeAd(FreecellAdConstants.NativeAdPos_newGame_randomAndWinningDeal);
        removeNativeAd(FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu);
        removeNativeAd(FreecellAdConstants.NativeAdPos_setting);
        removeNativeAd(FreecellAdConstants.NativeAdPos_FreeTheme);

        ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                MKActivity.removeAllAdResetPopMenuBg();
            }
        });
    }

    /**
     * Refreshes a visible in-game ad by building a second layout and flipping to it; a slot
     * qualifies only when both its layout and its container are VISIBLE. The return in the daily
     * block ends the whole runnable, so the not-daily slot isn't checked while a daily flip is
     * running.
     */
    public static void flushNativeAd(final String source){
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(freecellNativeAdLayout_daily_game != null && freecellNativeAdLayout_daily_game.getVisibility() == View.VISIBLE && freecellNativeAdLayout_daily_game.nativeAdContainer.getVisibility() == View.VISIBLE){
                    if ( freecellNativeAdLayout_daily_game_flushView != null){
                        return;
                    }

                    // This runnable is already on the UI thread, so createNativeAdLayoutFlush
                    // builds the layout at once and the field is set by the next check.
                    createNativeAdLayoutFlush(FreecellAdConstants.NativeAdPos_daily_whenHideMenu, source);
                    // The getParent check stops an already attached layout from being added again,
                    // which addView would reject with an exception.
                    if(freecellNativeAdLayout_daily_game_flushView != null && freecellNativeAdLayout_daily_game_flushView.getParent() == null) {
                        ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(freecellNativeAdLayout_daily_game_flushView);
                    }
                    if(freecellNativeAdLayout_daily_game_flushView != null && freecellNativeAdLayout_daily_game_flushView.nativeAdContainer != null) {
                        // The flip animates from the current container to the new one; which
                        // layout stays is decided only when the animation ends.
                        AnimUtils.flip(freecellNativeAdLayout_daily_game.nativeAdContainer, freecellNativeAdLayout_daily_game_flushView.nativeAdContainer, new AnimEndCallBack() {
                            @Override
                            public void animEndCallBack() {
                                // The new layout takes over the slot only if its ad view was
                                // filled. The old layout is then detached and destroyed and the
                                // flush field is cleared, so the next flush starts a new flip.
                                // Otherwise the current layout stays in the slot, the new one is
                                // detached and destroyed, and the flush field is cleared so a
                                // later flush can try again. A slot removed during the flip has
                                // nothing left to swap.
                                if (freecellNativeAdLayout_daily_game == null || freecellNativeAdLayout_daily_game_flushView == null) {
                                    return;
                                }
                                if (freecellNativeAdLayout_daily_game_flushView.mAdView != null) {
                                    ((MKActivity) MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_daily_game);
                                    freecellNativeAdLayout_daily_game.destroy();
                                    // The flush layout is already attached to the frame, so moving
                                    // it into the main field needs no addView.
                                    freecellNativeAdLayout_daily_game = freecellNativeAdLayout_daily_game_flushView;
                                    freecellNativeAdLayout_daily_game_flushView = null;
                                } else {
                                    ((MKActivity) MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_daily_game_flushView);
                                    freecellNativeAdLayout_daily_game_flushView.destroy();
                                    freecellNativeAdLayout_daily_game_flushView = null;
                                }
                            }
                        });
                    }
                }
                if(freecellNativeAdLayout_notDaily_game != null && freecellNativeAdLayout_notDaily_game.getVisibility() == View.VISIBLE && freecellNativeAdLayout_notDaily_game.nativeAdContainer.getVisibility() == View.VISIBLE){
                    if ( freecellNativeAdLayout_notDaily_game_flushView != null){
                        return;
                    }

                    // Same sequence as the daily slot: build the flush layout at once, attach it
                    // if it has no parent, then flip.
                    createNativeAdLayoutFlush(FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu, source);
                    if(freecellNativeAdLayout_notDaily_game_flushView != null && freecellNativeAdLayout_notDaily_game_flushView.getParent() == null) {
                        ((MKActivity) MKActivity.getInstance()).mFrameLayout.addView(freecellNativeAdLayout_notDaily_game_flushView);
                    }
                    if(freecellNativeAdLayout_notDaily_game_flushView != null && freecellNativeAdLayout_notDaily_game_flushView.nativeAdContainer != null) {
                        AnimUtils.flip(freecellNativeAdLayout_notDaily_game.nativeAdContainer, freecellNativeAdLayout_notDaily_game_flushView.nativeAdContainer, new AnimEndCallBack() {
                            @Override
                            public void animEndCallBack() {
                                // Mirrors the daily slot's callback: the new layout is kept only
                                // if its ad view was filled, and the flush field is always
                                // cleared.
                                if (freecellNativeAdLayout_notDaily_game == null || freecellNativeAdLayout_notDaily_game_flushView == null) {
                                    return;
                                }
                                if (freecellNativeAdLayout_notDaily_game_flushView.mAdView != null) {
                                    ((MKActivity) MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_notDaily_game);
                                    freecellNativeAdLayout_notDaily_game.destroy();
                                    freecellNativeAdLayout_notDaily_game = freecellNativeAdLayout_notDaily_game_flushView;
                                    freecellNativeAdLayout_notDaily_game_flushView = null;
                                } else {
                                    ((MKActivity) MKActivity.getInstance()).mFrameLayout.removeView(freecellNativeAdLayout_notDaily_game_flushView);
                                    freecellNativeAdLayout_notDaily_game_flushView.destroy();
                                    freecellNativeAdLayout_notDaily_game_flushView = null;
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Creates, but doesn't attach, a flush layout for one of the two in-game slots; flushNativeAd
     * attaches it. An existing flush layout is kept, and other positions are ignored. After the
     * remove-ads purchase nothing is created, so flushNativeAd finds the field null and skips the
     * flip.
     */
    public static  void createNativeAdLayoutFlush(final String nativeAdPos,final String source){
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            return;
        }
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( FreecellAdConstants.NativeAdPos_daily_whenHideMenu.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_daily_game_flushView != null){
                        return;
                    }
                    freecellNativeAdLayout_daily_game_flushView = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                } else if ( FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu.equals(nativeAdPos)){
                    if ( freecellNativeAdLayout_notDaily_game_flushView != null){
                        return;
                    }
                    freecellNativeAdLayout_notDaily_game_flushView = new FreecellNativeAdLayout(MKActivity.getInstance(),nativeAdPos,source);
                }
            }
        });
    }

}
