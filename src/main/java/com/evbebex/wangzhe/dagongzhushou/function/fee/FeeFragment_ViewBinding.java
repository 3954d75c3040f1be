/*
 * Binds a FeeFragment's views from a root view. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the fragment. Taps on three views, the add-fee
 * alert card, the fee history text and the receive-or-not text, are routed through a debouncing
 * listener to the fragment's single onViewClick handler. Those three views are also kept here so
 * that unbind can remove their listeners after it has cleared every fragment field; unbind works
 * once and throws on a second call.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

public class FeeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private FeeFragment target;

  /**
   * Kept only so unbind can detach click listeners, since it nulls the fragment's own fields
   * before doing so.
   */
  private View addFeeAlertView;
  private View feeHistoryView;
  private View receiveOrNotView;

  public FeeFragment_ViewBinding(final FeeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field, so a missing view or a type mismatch in the layout fails
    // with a message that points at it.
    target.mIntermediaryTitleFeeTextView = Utils.findRequiredViewAsType(source, R.id.intermediaryTitleFeeTextView, "field 'mIntermediaryTitleFeeTextView'", TextView.class);
    target.mFeeReturnDateTextView = Utils.findRequiredViewAsType(source, R.id.feeReturnDateTextView, "field 'mFeeReturnDateTextView'", TextView.class);
    target.mFeeTextView = Utils.findRequiredViewAsType(source, R.id.feeTextView, "field 'mFeeTextView'", TextView.class);
    target.mTimerTextView = Utils.findRequiredViewAsType(source, R.id.timerTextView, "field 'mTimerTextView'", TextView.class);
    target.mCountDownTimerLayout = Utils.findRequiredViewAsType(source, R.id.countDownTimerLayout, "field 'mCountDownTimerLayout'", CardView.class);
    target.mHoldView = Utils.findRequiredView(source, R.id.holdView, "field 'mHoldView'");
    target.holdView2 = Utils.findRequiredView(source, R.id.holdView2, "field 'holdView2'");
    // One lookup serves both the field and the click binding, so the description names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.addFeeAlertTextView, "field 'mAddFeeAlertTextView' and method 'onViewClick'");
    target.mAddFeeAlertTextView = Utils.castView(view, R.id.addFeeAlertTextView, "field 'mAddFeeAlertTextView'", CardView.class);
    addFeeAlertView = view;
    // The debouncing listener lets a rapid double tap reach onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mFeeAlertSettingDesTextView = Utils.findRequiredViewAsType(source, R.id.feeAlertSettingDesTextView, "field 'mFeeAlertSettingDesTextView'", TextView.class);
    target.mProgressStateView = Utils.findRequiredViewAsType(source, R.id.progressStateView, "field 'mProgressStateView'", ProgressStateLayout.class);
    view = Utils.findRequiredView(source, R.id.feeHistoryTextView, "field 'mFeeHistoryTextView' and method 'onViewClick'");
    target.mFeeHistoryTextView = Utils.castView(view, R.id.feeHistoryTextView, "field 'mFeeHistoryTextView'", TextView.class);
    feeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.receiveOrNotTextView, "field 'mReceiveOrNotTextView' and method 'onViewClick'");
    target.mReceiveOrNotTextView = Utils.castView(view, R.id.receiveOrNotTextView, "field 'mReceiveOrNotTextView'", TextView.class);
    receiveOrNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and cleared first, so a second unbind call sees null and throws.
    FeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntermediaryTitleFeeTextView = null;
    target.mFeeReturnDateTextView = null;
    target.mFeeTextView = null;
    target.mTimerTextView = null;
    target.mCountDownTimerLayout = null;
    target.mHoldView = null;
    target.holdView2 = null;
    target.mAddFeeAlertTextView = null;
    target.mFeeAlertSettingDesTextView = null;
    target.mProgressStateView = null;
    target.mFeeHistoryTextView = null;
    target.mReceiveOrNotTextView = null;

    // Listeners are removed through the saved views because the fragment's fields were nulled
    // above.
    addFeeAlertView.setOnClickListener(null);
    addFeeAlertView = null;
    feeHistoryView.setOnClickListener(null);
    feeHistoryView = null;
    receiveOrNotView.setOnClickListener(null);
    receiveOrNotView = null;
  }
}
