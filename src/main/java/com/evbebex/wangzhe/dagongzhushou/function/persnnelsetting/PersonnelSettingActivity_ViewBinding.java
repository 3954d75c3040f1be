/*
 * Binds the activity's views by id and wires the save button's click to onViewClick, then undoes
 * all of it in unbind.
 */
package com.evbebex.wangzhe.dagongzhushou.function.persnnelsetting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class PersonnelSettingActivity_ViewBinding implements Unbinder {
  private PersonnelSettingActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after the target's field has
   * been cleared.
   */
  private View viewSaveButton;

  public PersonnelSettingActivity_ViewBinding(final PersonnelSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mNameEditText'", EditText.class);
    target.mIdCardEditText = Utils.findRequiredViewAsType(source, R.id.idCardEditText, "field 'mIdCardEditText'", EditText.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onViewClick'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    viewSaveButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonnelSettingActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mNameEditText = null;
    target.mIdCardEditText = null;
    target.mSaveButton = null;

    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
