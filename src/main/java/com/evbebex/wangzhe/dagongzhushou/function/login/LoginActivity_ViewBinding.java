/*
 * Binds LoginActivity's views and click handlers. The constructor looks up each view by id in
 * source, stores it on the activity, and routes clicks on the captcha button, the login button and
 * the terms link to onViewClick. unbind reverses this: it nulls the activity fields and removes
 * the three listeners so the views no longer reference the activity.
 */
package com.evbebex.wangzhe.dagongzhushou.function.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View queryCaptchaView;

  private View loginButtonView;

  private View serviceTermsView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id, and the field description is used in the
    // error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'mPhoneEditText'", EditText.class);
    target.mCaptchaEditText = Utils.findRequiredViewAsType(source, R.id.captchaEditText, "field 'mCaptchaEditText'", EditText.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.queryCaptchaTextView, "field 'mQueryCaptchaTextView' and method 'onViewClick'");
    target.mQueryCaptchaTextView = Utils.castView(view, R.id.queryCaptchaTextView, "field 'mQueryCaptchaTextView'", TextView.class);
    queryCaptchaView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps do
    // not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'mLoginButton' and method 'onViewClick'");
    target.mLoginButton = Utils.castView(view, R.id.loginButton, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The terms link has no activity field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.serviceTermsTextView, "method 'onViewClick'");
    serviceTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mPhoneEditText = null;
    target.mCaptchaEditText = null;
    target.mDivider = null;
    target.mQueryCaptchaTextView = null;
    target.mLoginButton = null;

    queryCaptchaView.setOnClickListener(null);
    queryCaptchaView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    serviceTermsView.setOnClickListener(null);
    serviceTermsView = null;
  }
}
