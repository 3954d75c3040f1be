package com.common.app.base.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 屏幕相关
 */
public class ScreenUtils {

    /**
     * True when the real display is larger than the area given to apps, i.e. a navigation bar
     * takes part of the screen.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }
}
