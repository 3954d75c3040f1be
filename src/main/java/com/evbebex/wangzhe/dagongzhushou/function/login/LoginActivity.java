/*
 * Login screen: the user enters a phone number, requests an SMS code, and submits both to
 * LoginPresenter. Requesting a code starts a 60-second countdown, driven by countdownHandler, that
 * keeps the request button disabled. A successful login sets RESULT_OK, posts a MessageEvent,
 * reports the sign-in to analytics and finishes. ButterKnife binds the views in onCreate, and
 * initPresenter creates the presenter that initView uses to prefill the last phone number.
 */
package com.evbebex.wangzhe.dagongzhushou.function.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.AppConfig;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.function.web.WebViewActivity;
import com.evbebex.wangzhe.dagongzhushou.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginContract.LoginPresenterBase> implements LoginContract.LoginView {

    @BindView(R.id.common_toolbar) Toolbar mCommonToolbar;
    @BindView(R.id.phoneEditText) EditText mPhoneEditText;
    @BindView(R.id.captchaEditText) EditText mCaptchaEditText;
    @BindView(R.id.divider) View mDivider;
    @BindView(R.id.queryCaptchaTextView) TextView mQueryCaptchaTextView;
    @BindView(R.id.loginButton) Button mLoginButton;
    @BindView(R.id.titleView) TextView mTitleView;

    /**
     * Opens the screen for a result and shows a prompt to log in first; the caller receives
     * RESULT_OK only when login succeeds.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
        ToastUtil.show(activity, "请登录后再操作");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.queryCaptchaTextView, R.id.loginButton, R.id.serviceTermsTextView})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.queryCaptchaTextView:
                if (checkNetwork()) {
                    // Spaces are stripped from anywhere in the phone number; the captcha is passed
                    // on without trimming.
                    presenter.requestCaptcha(
                            mPhoneEditText.getText().toString().trim().replaceAll(" ", ""));
                }
                break;
            case R.id.loginButton://登录
                if (checkNetwork()) {
                    // onLoginResult hides the loading indicator again, and the presenter calls it
                    // for validation failures as well as for network results.
                    showLoading();
                    presenter.login(
                            mPhoneEditText.getText().toString().trim().replaceAll(" ", ""),
                            mCaptchaEditText.getText().toString());
                }
                break;
            case R.id.serviceTermsTextView:
                WebViewActivity.start(this, "http://www.service.example/UserProtocol.html", "服务协议");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so the handler stops rescheduling itself once the
        // activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoginResult(boolean success, String message, int code, UserInfoEntity user) {
        hideLoading();
        if (success) {
            setResult(RESULT_OK);
            EventBus.getDefault().post(new MessageEvent(2));
            LoginActivity.this.finish();

            // user is set on this branch because the presenter passes null only with failures.
            com.umeng.analytics.MobclickAgent.onProfileSignIn(user.getUserId() + "");
        } else {
            showToast(message);
        }
    }

    /**
     * Seconds remaining; startCountdown sets it to 60 and countdownHandler counts it down.
     */
    private int countdown = 0;
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The views are null after unbinding, so a late tick does nothing and the loop
                    // ends.
                    if (mQueryCaptchaTextView == null) {
                        return;
                    }
                    if (countdown == 0) {
                        mQueryCaptchaTextView.setText("获取验证码");
                        mQueryCaptchaTextView.setEnabled(true);
                        mQueryCaptchaTextView.setBackgroundDrawable(
                                ContextCompat.getDrawable(LoginActivity.this, R.drawable.selector_btn_theme_litter_round));
                        mQueryCaptchaTextView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.white));
                        return;
                    } else if (countdown == 60) {
                        mQueryCaptchaTextView.setEnabled(false);
                        mQueryCaptchaTextView.setBackgroundColor(
                                ContextCompat.getColor(LoginActivity.this, R.color.white));
                        mQueryCaptchaTextView.setTextColor(
                                ContextCompat.getColor(LoginActivity.this, R.color.colorSub));
                    }
                    // Post-decrement: the number shown is the value before this tick subtracts
                    // one.
                    mQueryCaptchaTextView.setText((countdown--) + "秒后重发");
                    Message message = new Message();
                    message.what = 1;
                    countdownHandler.sendMessageDelayed(message, 1000);
                    break;
            }
        }
    };

    @Override
    public void onCaptchaResult(boolean success, String message, int code, String token) {
        // For URL types other than 1 the returned token is written into the captcha field. This
        // runs before the success check, so on failure the field receives the null token.
        if (AppConfig.getInstance().getUrlType() != 1) {
            mCaptchaEditText.setText(token);
        }
        if (!success) {
            // Codes 301 and 302 replace the server text; any other failure code keeps the message
            // built by the presenter.
            switch (code) {
                case 301:
                    message = "短信验证码发送次数已超过上限";
                    break;
                case 302:
                    // The message is shown as a count of seconds only when it is non-empty and
                    // CommonUtils.classifyString returns 1 for it; otherwise a generic wait text
                    // is used.
                    message = TextUtils.isEmpty(message) || (CommonUtils.classifyString(message)
                            != 1) ? "等会在获取验证码" : "还有" + message + "秒才能重新获取验证码";
                    break;
            }
            showToast(message);
        }
    }

    @Override
    public void startCountdown(boolean start) {
        // Only a true argument does anything; the button is disabled at once, before the first
        // handler tick.
        if (start) {
            mQueryCaptchaTextView.setEnabled(false);
            countdown = 60;
            countdownHandler.obtainMessage(1).sendToTarget();
        }
    }

    @Override
    public void initPresenter() {
        // initView reads presenter.getLastMobile, so it depends on this having run first.
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        setTitle();
        // getLastMobile returns an empty string when nothing is stored, so the field never
        // receives null from it.
        mPhoneEditText.setText(presenter.getLastMobile());
        mLoginButton.setText(getString(R.string.enter_app, getString(R.string.app_name)));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

}
