/*
 * A LinearLayout that holds one native ad placement. The constructor maps the position string to a
 * FreecellNativeAdPosEnum kind, inflates the matching layout into itself and finds the container
 * with id big_ad_container. It then calls showAd, which empties that container and queues
 * MKActivity.removeAllAdResetPopMenuBg on the GL thread. For every kind except half, showAd also
 * builds a BaiduBannerAd and adds it to the container.
 */
package jalleDor.JalleDorLayout;

import android.app.Activity;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kaixin.solitaire.R;
import com.mk.common.MKActivity;
import com.mk.common.MKTools;

import jalleDor.FreecellAdConstants;
import jalleDor.FreecellNativeAdPosEnum;
import jalleDor.caches.BaiduBannerAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class FreecellNativeAdLayout extends LinearLayout {
    /**
     * This is the view found by id big_ad_container in whichever layout was inflated, and showAd
     * puts the ad view in it.
     */
    public FrameLayout nativeAdContainer;
    private String TAG = "Freecell "+"聚合原生sdk";
    private Activity mContext;
    private FreecellNativeAdPosEnum type;
    private String adPosStr;
    /**
     * For the half kind this stays null, so that placement's container is left empty.
     */
    public View mAdView = null;
    /**
     * Passes null attributes to the full constructor.
     */
    public FreecellNativeAdLayout(Activity context,String nativeAdPosStr,String adkey){
        this(context,null,nativeAdPosStr,adkey);
    }
    public FreecellNativeAdLayout(Activity context,AttributeSet attrs,String nativeAdPosStr,String adkey){
        super(context,attrs);
        Log.d("Freecell ","FreecellNativeAdLayout " + nativeAdPosStr);
        adPosStr = nativeAdPosStr;
        mContext = context;
        // Example: NativeAdPos_newGame_daily gives half, while NativeAdPos_Full gives Banner
        // through the else branch. A null position string also gives Banner, because the
        // comparisons call equals on the constant.
        if(FreecellAdConstants.NativeAdPos_newGame_daily.equals(adPosStr)){
            type = FreecellNativeAdPosEnum.half;
        }else if(FreecellAdConstants.NativeAdPos_newGame_randomAndWinningDeal.equals(adPosStr)){
            Log.d("jdoe ","NativeAdPos_newGame_randomAndWinningDeal " + nativeAdPosStr);
            type = FreecellNativeAdPosEnum.half;
        }else if(FreecellAdConstants.NativeAdPos_daily_whenHideMenu.equals(adPosStr)){
            type = FreecellNativeAdPosEnum.Banner;
        }else if(FreecellAdConstants.NativeAdPos_randomAndWinningDeal_whenHideMenu.equals(adPosStr)){
            type = FreecellNativeAdPosEnum.Banner;
        }else if(FreecellAdConstants.NativeAdPos_setting.equals(adPosStr)){
            type = FreecellNativeAdPosEnum.Banner;
        }else{
            type = FreecellNativeAdPosEnum.Banner;
        }

        // The layout is inflated with attachToRoot true, so it becomes a child of this view, and
        // findViewById below searches it.
        if( type == FreecellNativeAdPosEnum.Banner){
            Log.d("ads", "百度sdk banner activity_native");
            LayoutInflater.from(context).inflate(R.layout.activity_native,this,true);
        }else if(type == FreecellNativeAdPosEnum.DailyPopMenu){
            LayoutInflater.from(context).inflate(R.layout.activity_ad_half_daily_pos_native,this,true);
        }else {
            // The menuPos value and the screen size are only logged, and the half layout is
            // inflated whatever they are.
            String pos = Cocos2dxHelper.getStringForKey("menuPos","none menuPos");
            Log.d(TAG, "FreecellNativeAdLayout: pos="+pos);
            Point point = MKTools.getScreenSize(mContext);
            Log.d(TAG, "FreecellNativeAdLayout: screen ="+point.toString());
            LayoutInflater.from(context).inflate(R.layout.activity_ad_half_pos_native,this,true);
        }
        nativeAdContainer = findViewById(R.id.big_ad_container);
        // The ad is attached during construction, so a new layout already holds its banner view.
        showAd(null,adkey);
    }
    /**
     * Always returns true.
     */
    private boolean showAd(Object arg,String adkey){
        if(nativeAdContainer != null){
            nativeAdContainer.removeAllViews();
            ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    MKActivity.removeAllAdResetPopMenuBg();
                }
            });
        }
        // Only a non-half kind gets a view, and each call builds a new BaiduBannerAd with this
        // placement's position string and key.
        if(type != FreecellNativeAdPosEnum.half){
                mAdView = new BaiduBannerAd(mContext,adPosStr,adkey);
        }
        if(mAdView!=null){
            nativeAdContainer.addView(mAdView);
        }
        return true;
    }
    public void destroy(){

    }
    /**
     * Declared native, so its body is supplied through JNI.
     */
    public static native void  nativeOnShowADLayer();
}
