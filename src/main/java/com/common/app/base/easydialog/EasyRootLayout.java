/*
 * Plain LinearLayout subclass with the two standard constructors, so XML inflation can create it
 * by class name.
 */
package com.common.app.base.easydialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 对话框根布局，竖直排列标题、内容、列表和按钮
 */
public class EasyRootLayout extends LinearLayout {

    public EasyRootLayout(Context context) {
        super(context);
    }

    public EasyRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
