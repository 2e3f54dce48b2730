/*
 * Keeps one static reward-video setup: init parses a remote-config key list into an AdGroup and
 * builds a FreecellRewardVedioAdGroup around a shared listener, while caching, checking and
 * showing are passed to BaiduRewardVideoAd. Static fields carry state between calls and callbacks.
 * showRewardVideoAd records the position and source, onRewardedVideoCompleted sets
 * canReceiveAward, and onAdClosed reads all three. That close callback then reports the outcome to
 * native code on the GL thread and preloads the next ad. The lifecycle methods do nothing until
 * init has built the group.
 */
package jalleDor.caches;

import android.content.Context;
import android.util.Log;

import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;
import com.mk.plugin.MKRemoteConfig;

import jalleDor.NativeApi;
import jalleDor.ad.FreecellRewardAdListener;
import jalleDor.ad.FreecellRewardVedioAdGroup;
import jalleDor.adapter.RewardAdAdapter;
import jalleDor.model.AdGroup;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FreecellRewardVideoCachePool {
    public static String m_Source = "";
    public static final String TAG = "RewardVideoCachePool";
    public static FreecellRewardVedioAdGroup rewardVedioAdGroup;
    /**
     * Set to true only by onRewardedVideoCompleted and read by the close callback, so a video
     * closed before completing reports "false".
     */
    public static boolean canReceiveAward = false;
    /**
     * Every callback logs an analytics event that ends with the adapter's getIndex() value, so
     * index 2 gives "rewardVideo_show_2". The completion event has no index.
     */
    private static FreecellRewardAdListener mFreecellRewardAdListener = new FreecellRewardAdListener() {
        @Override
        public void onAdLoaded(RewardAdAdapter adapter) {
            Log.e(TAG, "激励视频加载成功");
            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_loadSuccess_" + adapter.getIndex());
        }

        @Override
        public void onAdFailedLoad(RewardAdAdapter adapter, int errCode) {
            Log.e(TAG, "激励视频加载失败,errcode = " + errCode);
            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_loadFailed_" + adapter.getIndex());
        }

        @Override
        public void onAdShowed(RewardAdAdapter adapter) {
            Log.e(TAG, "激励视频开始展示");
            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_show_" + adapter.getIndex());
        }

        @Override
        public void onAdClicked(RewardAdAdapter adapter) {
            Log.e(TAG, "激励视频点击");
            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_clicked_" + adapter.getIndex());
        }

        @Override
        public void onAdClosed(RewardAdAdapter adapter) {
            Log.e(TAG, "激励视频关闭");
            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_closed_" + adapter.getIndex());
            ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    // Both branches send the pos and source saved by the latest showRewardVideoAd
                    // and then start loading a new ad, so the next show can find one ready. Only
                    // the award branch resets the flag, because the other branch is only reached
                    // while it is already false.
                    if (canReceiveAward) {
                        NativeApi.nativeCanReceiveAward(currentRewardVideoPos, "true", m_Source);
                        canReceiveAward = false;
                        FreecellRewardVideoCachePool.cacheOneRewardVideoAd();
                    } else {
                        NativeApi.nativeCanReceiveAward(currentRewardVideoPos, "false", m_Source);
                        FreecellRewardVideoCachePool.cacheOneRewardVideoAd();
                    }
                }
            });

        }

        @Override
        public void onRewardedVideoCompleted(RewardAdAdapter adapter) {
            Log.e(TAG, "激励视频播放完成");
            canReceiveAward = true;
            MKUtils.logEvent(MKActivity.getInstance(), "rewardVideo_playCompleted");
        }
    };

    public static boolean hasRewardVideoAdCached() {
        return BaiduRewardVideoAd.isCacheAvailable();
    }

    /**
     * Stays "" until the first showRewardVideoAd, so a close before any show reports an empty
     * position.
     */
    private static String currentRewardVideoPos = "";

    /**
     * Must run before onResume, onPause or onDestroy do anything. If the remote JSON is malformed,
     * the group still gets built with an empty or partial key list, because AdGroup catches the
     * parse error.
     */
    public static void init(Context context) {
        BaiduRewardVideoAd.init();
        String key = MKRemoteConfig.KEY_FREECELL_REWARD_VIDEO;
        String keys = MKRemoteConfig.getString(key);

        AdGroup adGroup = new AdGroup(key, keys);
        rewardVedioAdGroup = new FreecellRewardVedioAdGroup(context, adGroup, mFreecellRewardAdListener);
    }

    //激励视频预加载
    public static void cacheOneRewardVideoAd() {
        BaiduRewardVideoAd.loadRewardVideoAd();
        Log.d(TAG, " cacheOneRewardVideoAd");
    }

    //显示激励视频广告
    private static int clickNum = 0;

    public static void showRewardVideoAd(String pos, String m_Source) {
        Log.d(TAG, "showRewardVideoAd: source=" + m_Source);
        // Kept so the close callback reports the same position and source back to native code. A
        // later show overwrites them.
        FreecellRewardVideoCachePool.m_Source = m_Source;
        currentRewardVideoPos = pos;
        BaiduRewardVideoAd.showRewardVideoAd(pos, m_Source);
        // The toast appears on every call, whether or not an ad was cached to show.
        MKSystem.showToast("showRewardVideoAd");
    }

    public static void getRewardVideoPreLoadComplete(String pos, String source) {
        BaiduRewardVideoAd.getRewardVideoPreLoadComplete(pos, source);
    }

    //預加載
    public static void cachePassGameRewardVideoAd() {
        // Same as cacheOneRewardVideoAd; it adds no separate cache for this entry point.
        cacheOneRewardVideoAd();
    }

    public static void onResume(Context context) {
        // The null check makes lifecycle calls made before init harmless no-ops.
        if (rewardVedioAdGroup != null) {
            rewardVedioAdGroup.onResume(context);
        }
    }


    public static void onPause(Context context) {
        if (rewardVedioAdGroup != null) {
            rewardVedioAdGroup.onPause(context);
        }
    }

    public static void onDestroy(Context context) {
        if (rewardVedioAdGroup != null) {
            rewardVedioAdGroup.onDestroy(context);
        }
    }


}
