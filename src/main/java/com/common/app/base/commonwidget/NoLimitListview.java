/*
 * A ListView that reports its full content height instead of scrolling. Height is measured with
 * AT_MOST and a very large limit. Width is capped at the screen width instead of the parent's
 * spec.
 */
package com.common.app.base.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.qqtheme.framework.util.ScreenUtils;

/**
 * 不滚动的listview
 */
public class NoLimitListview extends ListView {

	public NoLimitListview(Context context) {
		super(context);
	}

	public NoLimitListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining 30
		// bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		int width = ScreenUtils.widthPixels(getContext());
		// The parent's width spec is ignored; width may be at most the screen width.
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
	}

}
