/*
 * Subclasses assign rootLayout; the constructor passes the theme resource straight to Dialog.
 */
package com.common.app.base.easydialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类，持有根布局
 */
public class BaseDialog extends Dialog {

    protected EasyRootLayout rootLayout;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
