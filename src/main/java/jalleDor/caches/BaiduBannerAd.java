/*
 * Builds a banner view that inflates baidu_banner_ad, inserts an IronSource banner into its
 * bannerAd frame and starts loading at once. Each successful load logs an AD_Show analytics event,
 * tells the Cocos2d-x side to show its ad layer and makes the frame visible. Each failed load
 * requests a new one straight away. Clicks log AD_Click, and for the two hide-menu positions they
 * also notify native code. The position and source strings passed in drive both the analytics map
 * and that click routing.
 */
package jalleDor.caches;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.kaixin.solitaire.R;
import com.mk.common.MKActivity;
import com.mk.common.MKUtils;
import com.og.common.BaseApplication;

import jalleDor.FreecellAdConstants;
import jalleDor.JalleDorLayout.FreecellNativeAdLayout;
import jalleDor.NativeApi;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaiduBannerAd extends LinearLayout {
	/**
	 * Position key. It only decides whether a click is forwarded to NativeApi.
	 */
	private String adPosStr = "";
	private Context mContext;
	private String TAG = "ads 百度Banner";

	private FrameLayout mBannerParentLayout;
	private IronSourceBannerLayout mIronSourceBannerLayout;

	public BaiduBannerAd(Activity context, AttributeSet attrs, String pos,
			String source) {
		super(context, attrs);
		// Instance field initializers, including m_Source's declaration further down, run right
		// after super(), so this assignment is not overwritten.
		m_Source=source;
		Log.d(TAG, "百度ads banner广告pos = " + pos);
		adPosStr = pos;
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.baidu_banner_ad, this,
				true);
		mBannerParentLayout = findViewById(R.id.bannerAd);
		mIronSourceBannerLayout = IronSource.createBanner(context,
				ISBannerSize.BANNER);
		// If createBanner returns null, a toast is shown and no load is started.
		if (mIronSourceBannerLayout != null) {
			// Inserted at index 0 with MATCH_PARENT width and height, so the banner fills the
			// bannerAd frame.
			mBannerParentLayout.addView(mIronSourceBannerLayout, 0, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			// set the banner listener
			mIronSourceBannerLayout
					.setBannerListener(new BannerListener() {
						@Override
						public void onBannerAdLoaded() {
							Log.d(TAG, "onBannerAdLoaded");
							// Runs on every load, so each reload logs another AD_Show event and
							// repeats the layer notification.
							showAd(null);
						}

						@Override
						public void onBannerAdLoadFailed(IronSourceError error) {
							// retry loading after a failure
							Log.d(TAG, "onBannerAdLoadFailed " + error);
							// Requests a new load at once after each failure, with no delay and no
							// attempt count.
							IronSource
									.loadBanner(mIronSourceBannerLayout);
						}

						@Override
						public void onBannerAdClicked() {
							Log.d(TAG, "onBannerAdClicked");
							HashMap<String,String> map = new HashMap<>();
							map.put("source", m_Source);
							map.put("id", "Banner");
							map.put("adkey", String.valueOf(BaseApplication.SID_BANNER));
							map.put("platform", "Baidu");
							MKUtils.logEvent("AD_Click", map);
							// Only these two positions report clicks to native code. The call is
							// queued with runOnGLThread so it runs on the Cocos2d-x GL thread
							// rather than on the SDK callback thread.
							if(FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu.equals(adPosStr) || FreecellAdConstants.NativeAdPos_daily_whenHideMenu.equals(adPosStr)){
		                        ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
		                            @Override
		                            public void run() {
		                                NativeApi.nativeOnNativeAdClicked();
		                            }
		                        });
		                    }
						}

						@Override
						public void onBannerAdScreenPresented() {
							Log.d(TAG, "onBannerAdScreenPresented");
						}

						@Override
						public void onBannerAdScreenDismissed() {
							Log.d(TAG, "onBannerAdScreenDismissed");
						}

						@Override
						public void onBannerAdLeftApplication() {
							Log.d(TAG, "onBannerAdLeftApplication");
						}
					});

			// load the banner
			IronSource.loadBanner(mIronSourceBannerLayout);
		} else {
			Toast.makeText(context, "IronSource.createBanner returned null",
					Toast.LENGTH_LONG).show();
		}
		Log.i(TAG, "百度ads banner广告 开始加载");
	}
	private String m_Source="";

	public BaiduBannerAd(Activity context, String pos, String source) {
		this(context, null, pos,source);
	}

	public void destroy() {

	}

	/**
	 * Logs the same source, id, adkey and platform keys as the click event, queues
	 * nativeOnShowADLayer on the GL thread, then reveals the frame. It returns true in every case.
	 */
	private boolean showAd(Object o) {
		HashMap<String,String> map = new HashMap<>();
		map.put("source", m_Source);
		map.put("id", "Banner");
		map.put("adkey", String.valueOf(BaseApplication.SID_BANNER));
		map.put("platform", "Baidu");
		MKUtils.logEvent("AD_Show", map);
		((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				FreecellNativeAdLayout.nativeOnShowADLayer();
			}
		});
		mBannerParentLayout.setVisibility(View.VISIBLE);
			return true;
	}

}
