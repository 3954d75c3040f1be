/*
 * Connects the three click targets of AddFeeAlertActivity (save button and the two photo upload
 * areas) to its onClickView method, and undoes that on unbind. Each target is looked up with
 * findRequiredView and given a DebouncingOnClickListener. That listener forwards the clicked view,
 * so onClickView can route by view id.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class AddFeeAlertActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private AddFeeAlertActivity target;

  private View setNowView;
  private View workCardLayoutView;
  private View certificateLayoutView;

  public AddFeeAlertActivity_ViewBinding(final AddFeeAlertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id; the description string names the method
    // being bound.
    view = Utils.findRequiredView(source, R.id.setNowButton, "method 'onClickView'");
    setNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadWorkCardLayout, "method 'onClickView'");
    workCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadCertificateLayout, "method 'onClickView'");
    certificateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed and the view references dropped, so no click reaches the activity
    // after unbinding.
    setNowView.setOnClickListener(null);
    setNowView = null;
    workCardLayoutView.setOnClickListener(null);
    workCardLayoutView = null;
    certificateLayoutView.setOnClickListener(null);
    certificateLayoutView = null;
  }
}
