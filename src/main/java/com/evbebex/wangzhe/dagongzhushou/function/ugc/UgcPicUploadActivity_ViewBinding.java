/*
 * Connects UgcPicUploadActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each view by id, assigns it to the target's field, and attaches
 * DebouncingOnClickListeners that pass submit and pick-again clicks to target.onViewClick. unbind
 * undoes this: it clears the fields and listeners so the activity's views can be released. It may
 * be called only once.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class UgcPicUploadActivity_ViewBinding implements Unbinder {
  private UgcPicUploadActivity target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View submitView;

  /**
   * The pick-again view has no field on the activity, so this is the only reference unbind can
   * use.
   */
  private View selAgainView;

  public UgcPicUploadActivity_ViewBinding(final UgcPicUploadActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mPicImageView = Utils.findRequiredViewAsType(source, R.id.picImageView, "field 'mPicImageView'", ImageView.class);
    target.mFactoryAppearanceRadio = Utils.findRequiredViewAsType(source, R.id.factoryAppearanceRadio, "field 'mFactoryAppearanceRadio'", RadioButton.class);
    target.mFactoryCafeteriaRadio = Utils.findRequiredViewAsType(source, R.id.factoryCafeteriaRadio, "field 'mFactoryCafeteriaRadio'", RadioButton.class);
    target.mFactoryAccommodationRadio = Utils.findRequiredViewAsType(source, R.id.factoryAccommodationRadio, "field 'mFactoryAccommodationRadio'", RadioButton.class);
    target.mFactorySalaryRadio = Utils.findRequiredViewAsType(source, R.id.factorySalaryRadio, "field 'mFactorySalaryRadio'", RadioButton.class);
    target.mTagRadioGroup = Utils.findRequiredViewAsType(source, R.id.tagRadioGroup, "field 'mTagRadioGroup'", RadioGroup.class);
    target.mEditMark = Utils.findRequiredViewAsType(source, R.id.editMark, "field 'mEditMark'", ImageView.class);
    target.mUgcPicDescEditText = Utils.findRequiredViewAsType(source, R.id.ugcPicDescEditText, "field 'mUgcPicDescEditText'", EditText.class);
    target.mTextCntTextView = Utils.findRequiredViewAsType(source, R.id.textCntTextView, "field 'mTextCntTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitTextView, "field 'mSubmitTextView' and method 'onViewClick'");
    target.mSubmitTextView = Utils.castView(view, R.id.submitTextView, "field 'mSubmitTextView'", TextView.class);
    submitView = view;
    // Debouncing drops rapid repeated taps, so a double tap on submit calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.selAgainTextView, "method 'onViewClick'");
    selAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UgcPicUploadActivity target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mPicImageView = null;
    target.mFactoryAppearanceRadio = null;
    target.mFactoryCafeteriaRadio = null;
    target.mFactoryAccommodationRadio = null;
    target.mFactorySalaryRadio = null;
    target.mTagRadioGroup = null;
    target.mEditMark = null;
    target.mUgcPicDescEditText = null;
    target.mTextCntTextView = null;
    target.mSubmitTextView = null;

    // Removing the listeners drops their anonymous classes' references to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    selAgainView.setOnClickListener(null);
    selAgainView = null;
  }
}
