package com.common.app.base.update.listener;

/**
 * 更新弹框监听
 */
public interface UpdateDialogListener {

    /**
     * 弹框已显示
     */
    void onShow();
}
