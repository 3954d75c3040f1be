/*
 * Default pull-to-refresh header built in code: a spinner and a hint text in a centred row at
 * least 50dp high. The pull state switches the text between a pull hint and a release hint.
 * Loading shows the spinner with a refreshing text, and idle restores the pull hint and hides the
 * spinner.
 */
package com.common.app.base.spring;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.app.base.util.DisplayUtils;

/**
 * 下拉刷新的默认头部视图：提示文字，刷新时显示转圈
 */
public class RefreshHeader extends DefaultSpringListener {

    private Context context;
    private TextView titleView;
    private ProgressBar progressBar;

    public RefreshHeader(Context context) {
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setMinimumHeight(DisplayUtils.dp2px(context, 50));
        int size = DisplayUtils.dp2px(context, 20);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        headerView.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setPadding(size / 2, 0, 0, 0);
        titleView.setText("下拉刷新");
        headerView.addView(titleView);
        return headerView;
    }

    @Override
    public void onFooterHidden(View header) {

    }

    @Override
    public void onScrollProgress(View header, int current) {

    }

    @Override
    public void updatePullState(View header, boolean isOutOfBounds) {
        // Out of bounds shows the release hint, otherwise the pull hint. The stored titleView is
        // updated, not the header argument.
        titleView.setText(isOutOfBounds ? "松开刷新" : "下拉刷新");
    }

    @Override
    public void showLoading() {
        titleView.setText("正在刷新");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIdle() {
        titleView.setText("下拉刷新");
        progressBar.setVisibility(View.GONE);
    }
}
