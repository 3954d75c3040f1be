/*
 * Butter Knife binding for UgcAmendActivity. The constructor looks up each required view in the
 * source view, assigns it to the activity's fields, and wires clicks on the submit view to
 * onViewClick. unbind reverses this by clearing the fields and the click listener, and it can
 * succeed only once per binding.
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

public class UgcAmendActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private UgcAmendActivity target;

  /**
   * Kept apart from the activity field so that unbind can still detach the click listener after it
   * has nulled the activity's references.
   */
  private View submitView;

  public UgcAmendActivity_ViewBinding(final UgcAmendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted string
    // names the field in that error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mSalaryIssueDateRadio = Utils.findRequiredViewAsType(source, R.id.salaryIssueDateRadio, "field 'mSalaryIssueDateRadio'", RadioButton.class);
    target.mBasicSalaryRadio = Utils.findRequiredViewAsType(source, R.id.basicSalaryRadio, "field 'mBasicSalaryRadio'", RadioButton.class);
    target.mSalaryCompositionRadio = Utils.findRequiredViewAsType(source, R.id.salaryCompositionRadio, "field 'mSalaryCompositionRadio'", RadioButton.class);
    target.mTagRadioGroup = Utils.findRequiredViewAsType(source, R.id.tagRadioGroup, "field 'mTagRadioGroup'", RadioGroup.class);
    target.mEditMark = Utils.findRequiredViewAsType(source, R.id.editMark, "field 'mEditMark'", ImageView.class);
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'mContentEditText'", EditText.class);
    target.mTextCntTextView = Utils.findRequiredViewAsType(source, R.id.textCntTextView, "field 'mTextCntTextView'", TextView.class);
    // The submit view is looked up once, then cast for the field and given the listener, so its
    // description string covers both uses.
    view = Utils.findRequiredView(source, R.id.submitTextView, "field 'mSubmitTextView' and method 'onViewClick'");
    target.mSubmitTextView = Utils.castView(view, R.id.submitTextView, "field 'mSubmitTextView'", TextView.class);
    submitView = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-loop pass, so a rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mPreContentTextView = Utils.findRequiredViewAsType(source, R.id.preContentTextView, "field 'mPreContentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UgcAmendActivity target = this.target;
    // A second call finds target already null and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mSalaryIssueDateRadio = null;
    target.mBasicSalaryRadio = null;
    target.mSalaryCompositionRadio = null;
    target.mTagRadioGroup = null;
    target.mEditMark = null;
    target.mContentEditText = null;
    target.mTextCntTextView = null;
    target.mSubmitTextView = null;
    target.mPreContentTextView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
