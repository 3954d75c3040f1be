/*
 * Binds UgcUploadResultActivity's annotated view fields and its return-button click handler to the
 * inflated layout. The constructor finds each view by id and assigns it, and a debouncing listener
 * on returnTextView passes clicks to onViewClick. unbind clears all of this once and throws on a
 * second call.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class UgcUploadResultActivity_ViewBinding implements Unbinder {
  private UgcUploadResultActivity target;

  /**
   * Held so that unbind can remove the click listener it set.
   */
  private View returnView;

  public UgcUploadResultActivity_ViewBinding(final UgcUploadResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mResultImageView = Utils.findRequiredViewAsType(source, R.id.resultImageView, "field 'mResultImageView'", ImageView.class);
    target.mResultTextView = Utils.findRequiredViewAsType(source, R.id.resultTextView, "field 'mResultTextView'", TextView.class);
    target.mResultDescTextView = Utils.findRequiredViewAsType(source, R.id.resultDescTextView, "field 'mResultDescTextView'", TextView.class);
    // One lookup serves both the mReturnTextView field and the click handler, so its error message
    // names both.
    view = Utils.findRequiredView(source, R.id.returnTextView, "field 'mReturnTextView' and method 'onViewClick'");
    target.mReturnTextView = Utils.castView(view, R.id.returnTextView, "field 'mReturnTextView'", TextView.class);
    returnView = view;
    // Debouncing drops rapid repeated taps on the return button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UgcUploadResultActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mResultImageView = null;
    target.mResultTextView = null;
    target.mResultDescTextView = null;
    target.mReturnTextView = null;

    // Removing the listener drops its reference to the activity, as clearing the fields does for
    // the views.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
