/*
 * Wraps a BaiduBannerAd in a container layout chosen from the ad position string. The full
 * position gets the full-screen layout. Every other position is classed as half or Banner, and
 * Banner types get activity_native while the rest get the half layout. The constructor then
 * empties big_ad_container, asks the game thread to reset the pop-menu background, and adds a new
 * BaiduBannerAd. Because the banner starts loading in its own constructor, the load begins as soon
 * as this view is built.
 */
package jalleDor.caches;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kaixin.solitaire.R;
import com.mk.common.MKActivity;

import jalleDor.FreecellAdConstants;
import jalleDor.FreecellNativeAdPosEnum;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaiduBannerAdParent extends LinearLayout {

	private String adPosStr;
	private FreecellNativeAdPosEnum type;
	public FrameLayout nativeAdContainer;
	public BaiduBannerAd mAdView = null;
	private Context mContext;

	private String TAG = "ads 百度BannerParent";

	public BaiduBannerAdParent(Activity context, AttributeSet attrs,
			String pos, String source) {
		super(context, attrs);
		Log.d(TAG, "百度广告pos = " + pos);
		adPosStr = pos;
		mContext = context;

		if (FreecellAdConstants.NativeAdPos_Full.equals(adPosStr)) {
			type = FreecellNativeAdPosEnum.Full;
			LayoutInflater.from(context).inflate(R.layout.activity_ad_full_pos_native,
					this, true);
		} else if (FreecellAdConstants.NativeAdPos_Full.equals(adPosStr)) {
			type = FreecellNativeAdPosEnum.Full;
			LayoutInflater.from(context).inflate(R.layout.activity_ad_full_pos_native,
					this, true);
		} else {
			if (FreecellAdConstants.NativeAdPos_newGame_daily.equals(adPosStr)) {
				type = FreecellNativeAdPosEnum.half;
			} else if (FreecellAdConstants.NativeAdPos_newGame_randomAndWinningDeal.equals(adPosStr)) {
				type = FreecellNativeAdPosEnum.half;
			} else if (FreecellAdConstants.NativeAdPos_daily_whenHideMenu.equals(adPosStr)) {
				type = FreecellNativeAdPosEnum.Banner;
			} else if (FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu.equals(adPosStr)) {
				type = FreecellNativeAdPosEnum.Banner;
			} else if (FreecellAdConstants.NativeAdPos_setting.equals(adPosStr)) {
				type = FreecellNativeAdPosEnum.Banner;
			} else {
				// Any position not matched above falls back to Banner.
				type = FreecellNativeAdPosEnum.Banner;
			}

			if (type == FreecellNativeAdPosEnum.Banner) {
				LayoutInflater.from(context)
						.inflate(R.layout.activity_native, this, true);
			} else if (type == FreecellNativeAdPosEnum.DailyPopMenu) {
				LayoutInflater.from(context).inflate(
						R.layout.activity_ad_half_daily_pos_native, this, true);
			} else {
				LayoutInflater.from(context).inflate(
						R.layout.activity_ad_half_pos_native, this, true);
			}
		}

		// Each layout inflated above must contain big_ad_container, because the banner is added to
		// it below.
		nativeAdContainer = findViewById(R.id.big_ad_container);

		if (nativeAdContainer != null) {
			// Clears leftover children so the container holds only the banner added below. The
			// background reset is queued on the GL thread because it calls into the Cocos2d-x
			// side.
			nativeAdContainer.removeAllViews();
			((Cocos2dxActivity) MKActivity.getInstance())
					.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							MKActivity.removeAllAdResetPopMenuBg();
						}
					});
		}

		mAdView = new BaiduBannerAd(context, pos, source);
		if (mAdView != null) {
			nativeAdContainer.addView(mAdView);
		}
	}

	public BaiduBannerAdParent(Activity context, String pos, String source) {
		this(context, null, pos, source);
	}

	public static native void nativeOnShowADLayer();




}
