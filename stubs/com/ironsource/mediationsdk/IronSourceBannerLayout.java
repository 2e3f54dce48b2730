// Stand-in for IronSource's mediation SDK (not served by any registry here): the banner view, a
// frame holding a plain "Ad" placeholder. A tap on it reports a click to the banner listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {

    private BannerListener mBannerListener;

    public IronSourceBannerLayout(Activity activity) {
        super(activity);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IronSource.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBannerListener != null) {
                            mBannerListener.onBannerAdClicked();
                        }
                    }
                });
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        mBannerListener = listener;
    }

    BannerListener getBannerListener() {
        return mBannerListener;
    }
}
