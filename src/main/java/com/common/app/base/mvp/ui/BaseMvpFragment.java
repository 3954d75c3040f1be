/*
 * Base fragment for the MVP pattern. Once the view exists it runs five overridable hooks in a
 * fixed order. It holds the presenter that a subclass creates, and it answers the view callbacks
 * with a toast and two empty handlers. Subclasses call releaseResources to detach that presenter.
 */
package com.common.app.base.mvp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.common.app.base.mvp.BasePresenter;
import com.common.app.base.mvp.IBaseView;
import com.common.app.base.util.ToastUtil;

/**
 * MVP Fragment基类。视图创建后在onViewCreated中依次调用
 * initPresenter、initData、initView、initListener、loadData
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements IBaseView {

    protected P presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The hooks run only after super, in this order. initPresenter comes first, so initData,
        // initView, initListener and loadData can already use presenter.
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initData();
        initView();
        initListener();
        loadData();
    }

    public void initPresenter() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    /**
     * 释放资源：解除Presenter与View的绑定并取消订阅
     */
    public void releaseResources() {
        // presenter stays null when a subclass never sets it in initPresenter, and then there is
        // nothing to detach.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onDataError() {
    }
}
