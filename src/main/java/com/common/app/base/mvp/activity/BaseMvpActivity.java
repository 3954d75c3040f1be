/*
 * presenter is left for initPresenter to set. The other hooks default to doing nothing, so a
 * subclass overrides only the ones it needs.
 */
package com.common.app.base.mvp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.common.app.base.mvp.BasePresenter;
import com.common.app.base.mvp.IBaseView;
import com.common.app.base.util.ToastUtil;

/**
 * MVP Activity基类。子类在onCreate中设置布局并绑定控件，之后在onPostCreate中依次调用
 * initPresenter、initData、initView、initListener、loadData
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {

    protected P presenter;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after onCreate and after any state restore, so the hooks see views
        // that are already bound.
        super.onPostCreate(savedInstanceState);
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
        if (presenter != null) {
            // Detaching drops the view and cancels pending subscriptions; nothing happens when no
            // presenter was set.
            presenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 页面在自己的标题控件里显示标题，工具栏不再显示Activity的标题
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null right after a toolbar has been installed.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onDataError() {
    }
}
