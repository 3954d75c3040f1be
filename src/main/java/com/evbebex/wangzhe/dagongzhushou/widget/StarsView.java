/*
 * Renders a rating as a row of five star images, each sized by DisplayUtils.dp2px(12). The row is
 * rebuilt from scratch on every setStarsCnt call. Each star is full, half or dark depending on how
 * the count compares with its position.
 */
package com.evbebex.wangzhe.dagongzhushou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.app.base.util.DisplayUtils;
import com.evbebex.wangzhe.dagongzhushou.R;

/**
 * 星级
 */

public class StarsView extends LinearLayout {

    private int starPadding;

    private Context context;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        computeStarPadding();
    }

    private void computeStarPadding() {
        // One density-independent pixel converted to pixels, used as the right padding that
        // separates stars.
        starPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }


    public StarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setStarsCnt(float starsCnt) {
        // Old stars are removed first, so repeated calls keep exactly five images.
        this.removeAllViews();

        LayoutParams params;
        for (int i = 1; i <= 5; i++) {
            ImageView iv = new ImageView(context);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.width = DisplayUtils.dp2px(getContext(), 12);
            params.height = DisplayUtils.dp2px(getContext(), 12);
            iv.setPadding(0, 0, starPadding, 0);
            iv.setLayoutParams(params);
            int id;
            // Example with 3.4: stars 1 to 3 pass i <= 3.4 and are full, and star 5 is dark since
            // 5 - 3.4 >= 1. Star 4 reaches the fraction branch, where 0.4 <= 0.5 picks the half
            // star. With 3.7 it would use the drawable ic_star, and a fraction of exactly 0.5
            // still counts as half. Counts of 5 or more give five full stars, and 0 or less gives
            // five dark ones.
            if (i <= starsCnt) {
                id = R.mipmap.ic_star;
            } else if (i - starsCnt >= 1) {
                id = R.drawable.ic_star_dark;
            } else {
                int preDecimal = (int) starsCnt;
                boolean lessHalf = starsCnt - preDecimal <= 0.5;
                id = lessHalf ? R.drawable.ic_star_half : R.drawable.ic_star;
            }
            iv.setImageResource(id);
            this.addView(iv);
        }
        this.requestLayout();
    }
}
