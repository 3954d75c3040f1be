/*
 * Static helpers for dialog styling: resolve a color resource, wrap one color as a state list, and
 * convert dp to px.
 */
package com.common.app.base.easydialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

public class DialogUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The list returns the same color for every state, such as pressed or disabled.
     */
    public static ColorStateList getColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /**
     * Uses the system density, since no context is at hand.
     */
    public static int dip2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
