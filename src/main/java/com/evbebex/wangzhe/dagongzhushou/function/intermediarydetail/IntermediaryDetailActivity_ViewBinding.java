/*
 * Binds the views of an IntermediaryDetailActivity layout to the activity's fields, wires two
 * click handlers, and undoes all of it on unbind. The constructor looks up each view by id under
 * the given source view and writes it straight into a field of the target, so those fields are
 * ready only once construction has finished. Two of the views also get a listener that forwards to
 * the activity's onViewClick, and references to them are kept here so unbind can detach those
 * listeners. unbind may run once; it nulls every field it set and removes the listeners, and a
 * second call throws.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.app.base.commonwidget.NoScrollListview;
import com.common.app.base.commonwidget.SpringView;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.Kanner;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;
import com.evbebex.wangzhe.dagongzhushou.widget.StarsView;

public class IntermediaryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a repeated
     * call.
     */
    private IntermediaryDetailActivity target;

    /**
     * Kept only so unbind can remove this view's listener; the activity's own field for the same
     * view is nulled separately.
     */
    private View locTextViewClickTarget;
    private View attentionTextViewClickTarget;

    public IntermediaryDetailActivity_ViewBinding(IntermediaryDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, and the quoted description names the field in that error, so a layout change
        // fails here rather than as a later null.
        target.mListProgressBar = Utils.findRequiredViewAsType(source, R.id.listProgressBar, "field 'mListProgressBar'", ProgressBar.class);
        target.mListEmptyImageView = Utils.findRequiredViewAsType(source, R.id.listEmptyImageView, "field 'mListEmptyImageView'", ImageView.class);
        target.mListEmptyTitleView = Utils.findRequiredViewAsType(source, R.id.listEmptyTitleView, "field 'mListEmptyTitleView'", TextView.class);
        target.mListEmptyContentView = Utils.findRequiredViewAsType(source, R.id.listEmptyContentView, "field 'mListEmptyContentView'", TextView.class);
        target.mListEmptyLayout = Utils.findRequiredViewAsType(source, R.id.listEmptyLayout, "field 'mListEmptyLayout'", RelativeLayout.class);
        target.mListErrorTextView = Utils.findRequiredViewAsType(source, R.id.listErrorTextView, "field 'mListErrorTextView'", TextView.class);
        target.mListContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.listContainerFrameLayout, "field 'mListContainerFrameLayout'", FrameLayout.class);
        target.mCarouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'mCarouselView'", Kanner.class);
        View view;
        // Found and cast in two steps because the same view needs both the field and a click
        // listener; the description names both, so a missing view also reports the method.
        view = Utils.findRequiredView(source, R.id.locTextView, "field 'mLocTextView' and method 'onViewClick'");
        target.mLocTextView = Utils.castView(view, R.id.locTextView, "field 'mLocTextView'", TextView.class);
        locTextViewClickTarget = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a quick double tap normally reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through, so onViewClick has to tell the location and
                // attention views apart by the view it receives.
                target.onViewClick(clicked);
            }
        });
        target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.distanceTextView, "field 'mDistanceTextView'", TextView.class);
        target.mStarsView = Utils.findRequiredViewAsType(source, R.id.starsView, "field 'mStarsView'", StarsView.class);
        target.mAppliedCntTextView = Utils.findRequiredViewAsType(source, R.id.appliedCntTextView, "field 'mAppliedCntTextView'", TextView.class);
        target.mDailyListView = Utils.findRequiredViewAsType(source, R.id.dailyListView, "field 'mDailyListView'", NoScrollListview.class);
        target.mHotRecommendListView = Utils.findRequiredViewAsType(source, R.id.hotRecommendListView, "field 'mHotRecommendListView'", NoScrollListview.class);
        view = Utils.findRequiredView(source, R.id.attentionTextView, "field 'mAttentionTextView' and method 'onViewClick'");
        // Cast to LinearLayout, so the layout must hold a LinearLayout at this id and the activity
        // field must accept one.
        target.mAttentionTextView = Utils.castView(view, R.id.attentionTextView, "field 'mAttentionTextView'", LinearLayout.class);
        attentionTextViewClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mAttentionTextView2 = Utils.findRequiredViewAsType(source, R.id.attentionTextView2, "field 'mAttentionTextView2'", LinearLayout.class);
        target.mProgressStateLayout = Utils.findRequiredViewAsType(source, R.id.progressStateView, "field 'mProgressStateLayout'", ProgressStateLayout.class);
        // Bound as a plain View with no type check.
        target.mAddressLayout = Utils.findRequiredView(source, R.id.addressLayout, "field 'mAddressLayout'");
        target.mSpView = Utils.findRequiredViewAsType(source, R.id.sp_view, "field 'mSpView'", SpringView.class);
        target.mDailyLabelTextView = Utils.findRequiredViewAsType(source, R.id.dailyLabelTextView, "field 'mDailyLabelTextView'", TextView.class);
        target.mYellowTabRadioGroup = Utils.findRequiredViewAsType(source, R.id.yellowTabRadioGroup, "field 'mYellowTabRadioGroup'", RadioGroup.class);
        target.mYellowPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.yellowPicRecyclerView, "field 'mYellowPicRecyclerView'", RecyclerView.class);
        target.mVipRecyclerView = Utils.findRequiredViewAsType(source, R.id.vipRecyclerView, "field 'mVipRecyclerView'", RecyclerView.class);
        target.mYesterdayRadioButton = Utils.findRequiredViewAsType(source, R.id.yesterdayRadioButton, "field 'mYesterdayRadioButton'", RadioButton.class);
        target.mTodayRadioButton = Utils.findRequiredViewAsType(source, R.id.todayRadioButton, "field 'mTodayRadioButton'", RadioButton.class);
        target.mTomorrowRadioButton = Utils.findRequiredViewAsType(source, R.id.tomorrowRadioButton, "field 'mTomorrowRadioButton'", RadioButton.class);
    }

    @Override
    public void unbind() {
        IntermediaryDetailActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListProgressBar = null;
        target.mListEmptyImageView = null;
        target.mListEmptyTitleView = null;
        target.mListEmptyContentView = null;
        target.mListEmptyLayout = null;
        target.mListErrorTextView = null;
        target.mListContainerFrameLayout = null;
        target.mCarouselView = null;
        target.mLocTextView = null;
        target.mDistanceTextView = null;
        target.mStarsView = null;
        target.mAppliedCntTextView = null;
        target.mDailyListView = null;
        target.mHotRecommendListView = null;
        target.mAttentionTextView = null;
        target.mAttentionTextView2 = null;
        target.mProgressStateLayout = null;
        target.mAddressLayout = null;
        target.mSpView = null;
        target.mDailyLabelTextView = null;
        target.mYellowTabRadioGroup = null;
        target.mYellowPicRecyclerView = null;
        target.mVipRecyclerView = null;
        target.mYesterdayRadioButton = null;
        target.mTodayRadioButton = null;
        target.mTomorrowRadioButton = null;

        // The anonymous listeners capture the activity, so removing them drops each view's hold on
        // it; this needs the click target fields still set, which is why they are nulled only
        // afterwards.
        locTextViewClickTarget.setOnClickListener(null);
        locTextViewClickTarget = null;
        attentionTextViewClickTarget.setOnClickListener(null);
        attentionTextViewClickTarget = null;
    }
}
