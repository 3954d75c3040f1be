/*
 * Default SpringView footer for loading more content, showing a caption or a spinning indicator.
 * createView inflates the layout and caches the title and progress views. This must happen before
 * showLoading, updatePullState or showIdle, which switch between the caption and the spinner.
 */
package com.common.app.base.spring;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.app.base.R;

/**
 * 加载更多的默认底部视图，带转圈的进度条
 */
public class LoadMoreFooter extends DefaultSpringListener {

    private TextView titleView;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Drawable resource used as the progress bar's indeterminate animation.
     */
    private int indicatorResId;

    public LoadMoreFooter(Context context) {
        // Defaults to the small progress drawable.
        this(context, R.drawable.progress_small);
    }

    public LoadMoreFooter(Context context, int indicatorResId) {
        this.context = context;
        this.indicatorResId = indicatorResId;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate returns the parent, so the lookups below search the
        // parent's tree.
        View footerView = inflater.inflate(R.layout.default_footer, parent, true);
        titleView = (TextView) footerView.findViewById(R.id.default_footer_title);
        progressBar = (ProgressBar) footerView.findViewById(R.id.default_footer_progressbar);
        Drawable circleIndeterminate = ContextCompat.getDrawable(context, indicatorResId);
        progressBar.setIndeterminateDrawable(circleIndeterminate);
        return footerView;
    }

    @Override
    public void onFooterHidden(View footer) {

    }

    @Override
    public void onScrollProgress(View footer, int current) {

    }

    @Override
    public void showLoading() {
        // INVISIBLE rather than GONE keeps the caption's space, so the footer does not change size
        // while loading.
        titleView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePullState(View footer, boolean isOutOfBounds) {
        // The caption tells the user to release once the pull passes the bounds, and to keep
        // pulling otherwise.
        titleView.setText(isOutOfBounds ? "松开载入更多" : "查看更多");
    }

    @Override
    public void showIdle() {
        titleView.setText("查看更多");
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

}
