package com.mk.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {
    private static final long HALF_FLIP_MS = 300;

    /**
     * Turns "from" edge-on about the vertical axis, then turns "to" in from the other side, and
     * calls back when the second half ends.
     */
    public static void flip(final View from, final View to, final AnimEndCallBack callBack) {
        to.setVisibility(View.INVISIBLE);
        ObjectAnimator out = ObjectAnimator.ofFloat(from, "rotationY", 0f, 90f);
        out.setDuration(HALF_FLIP_MS);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // "to" takes the visibility "from" has now, so a hide during the first half holds.
                int visibility = from.getVisibility();
                from.setVisibility(View.INVISIBLE);
                from.setRotationY(0f);
                to.setVisibility(visibility);
                ObjectAnimator in = ObjectAnimator.ofFloat(to, "rotationY", -90f, 0f);
                in.setDuration(HALF_FLIP_MS);
                in.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callBack != null) {
                            callBack.animEndCallBack();
                        }
                    }
                });
                in.start();
            }
        });
        out.start();
    }
}
