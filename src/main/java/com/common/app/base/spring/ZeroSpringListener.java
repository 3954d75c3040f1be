/*
 * Abstract base for SpringView drag handlers with the same zero defaults as DefaultSpringListener.
 * Subclasses override only what they need.
 */
package com.common.app.base.spring;

import android.view.View;

import com.common.app.base.commonwidget.SpringView;

/**
 * 拖拽处理的基础实现，各偏移量默认为0
 */

public abstract class ZeroSpringListener implements SpringView.DragHandler {
    @Override
    public int getTopOffset(View child) {
        return 0;
    }

    @Override
    public int getBottomOffset(View child) {
        return 0;
    }

    @Override
    public int getScrollLimit(View child) {
        return 0;
    }
}
