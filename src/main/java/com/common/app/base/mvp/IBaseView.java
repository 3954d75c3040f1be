/*
 * Callbacks a presenter uses to reach its screen: context, toasts, and empty or failed data.
 */
package com.common.app.base.mvp;

import android.content.Context;

/**
 * 所有View的基础接口
 */
public interface IBaseView {

    Context getContext();

    void showToast(String msg);

    /**
     * 数据为空
     */
    void onDataEmpty();

    /**
     * 数据出错
     */
    void onDataError();
}
