/*
 * Reads the default display's size in pixels into a new Point for the given activity.
 */
package com.mk.common;

import android.app.Activity;
import android.graphics.Point;

public class MKTools {
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }
}
