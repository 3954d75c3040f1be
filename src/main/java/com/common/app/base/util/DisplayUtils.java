/*
 * Converts dp values to whole pixels using the display density.
 */
package com.common.app.base.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DisplayUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; 3dp at density 2.75 gives 8.25,
        // which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
