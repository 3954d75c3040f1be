/*
 * Connects FeeAuthorizeActivity's annotated view fields and its click handler to the views under a
 * given root view. The constructor looks up each id and fails if a view is missing or has the
 * wrong type. It then assigns the activity's fields and gives the two upload layouts and the OK
 * button a debouncing listener that forwards to onClickView. Those three clickable views are kept
 * here so unbind can detach their listeners. unbind clears the activity's view fields and the
 * listeners, and it can run only once per binding.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class FeeAuthorizeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private FeeAuthorizeActivity target;

  private View uploadCertificateLayoutView;

  private View uploadWorkCardLayoutView;

  private View okButtonView;

  public FeeAuthorizeActivity_ViewBinding(final FeeAuthorizeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message raised when the id is absent or
    // the view has another type.
    target.mWorkCardImageView = Utils.findRequiredViewAsType(source, R.id.workCardImageView, "field 'mWorkCardImageView'", ImageView.class);
    target.mWorkCardRightView = Utils.findRequiredViewAsType(source, R.id.workCardRightView, "field 'mWorkCardRightView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.uploadWorkCardLayout, "field 'mUploadWorkCardLayout' and method 'onClickView'");
    target.mUploadWorkCardLayout = Utils.castView(view, R.id.uploadWorkCardLayout, "field 'mUploadWorkCardLayout'", RelativeLayout.class);
    uploadWorkCardLayoutView = view;
    // DebouncingOnClickListener drops a click that comes right after another one. A quick double
    // tap therefore reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mCertificateImageView = Utils.findRequiredViewAsType(source, R.id.certificateImageView, "field 'mCertificateImageView'", ImageView.class);
    target.mCertificateRightView = Utils.findRequiredViewAsType(source, R.id.certificateRightView, "field 'mCertificateRightView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.uploadCertificateLayout, "field 'mUploadCertificateLayout' and method 'onClickView'");
    target.mUploadCertificateLayout = Utils.castView(view, R.id.uploadCertificateLayout, "field 'mUploadCertificateLayout'", RelativeLayout.class);
    uploadCertificateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The OK button has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.okButton, "method 'onClickView'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeeAuthorizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkCardImageView = null;
    target.mWorkCardRightView = null;
    target.mUploadWorkCardLayout = null;
    target.mCertificateImageView = null;
    target.mCertificateRightView = null;
    target.mUploadCertificateLayout = null;

    // Removing the listeners drops the views' references back to the activity through target.
    uploadWorkCardLayoutView.setOnClickListener(null);
    uploadWorkCardLayoutView = null;
    uploadCertificateLayoutView.setOnClickListener(null);
    uploadCertificateLayoutView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
