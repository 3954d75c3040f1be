/*
 * Validates the phone number and captcha, then calls LoginModel on the IO scheduler and reports
 * back to LoginView on the main thread. A captcha request starts the view's countdown before the
 * network call. A successful login stores the user through EntityStore, keeps the phone number
 * under last_mobile for getLastMobile, and sets the push alias to the user id before telling the
 * view. Validation failures use code 400, stream errors use code 500, and ErrorMessages translates
 * server rejections.
 */
package com.evbebex.wangzhe.dagongzhushou.function.login;

import android.text.TextUtils;
import android.util.Log;

import com.common.app.base.util.PhoneUtils;
import com.evbebex.wangzhe.dagongzhushou.entity.LoginResponseEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.PushAliasManager;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends LoginContract.LoginPresenterBase {

    private final LoginModel loginModel;

    public LoginPresenter() {
        loginModel = new LoginModel();
    }

    @Override
    void requestCaptcha(String mobile) {
        // Validation problems here are shown directly as toasts, not through onCaptchaResult, and
        // no countdown starts.
        if (TextUtils.isEmpty(mobile)) {
            view.showToast("请填写手机号");
            return;
        }

        if (!PhoneUtils.isMobile(mobile)) {
            view.showToast("手机号码格式不正确");
            return;
        }
        // The countdown starts as soon as the number passes validation, before any response
        // arrives.
        view.startCountdown(true);

        subscriptions.add(loginModel.getCaptcha(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResult(ResultDataEntity<String> resultEntity) {
                        if (checkResult(resultEntity)) {
                            // The data field carries the token that the view may put into the
                            // captcha field.
                            view.onCaptchaResult(true, resultEntity.getMessage(), resultEntity.getCode(), resultEntity.getData());
                        } else {
                            view.onCaptchaResult(false, ErrorMessages.getErrorMessage(
                                            resultEntity.getCode(), resultEntity.getMessage()),
                                            resultEntity.getCode(), null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        view.onCaptchaResult(false, "网络错误", 500, null);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultDataEntity<String>) o);
                    }
                }));
    }

    @Override
    void login(final String mobile, String captcha) {

        // Checks run in order: empty number, number format, empty captcha. The first failure is
        // returned with code 400 and no request is made.
        if (TextUtils.isEmpty(mobile)) {
            this.view.onLoginResult(false, "请填写手机号", 400, null);
            return;
        }

        if (!PhoneUtils.isMobile(mobile)) {
            this.view.onLoginResult(false, "手机号码格式不正确", 400, null);
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            this.view.onLoginResult(false, "请填写验证码", 400, null);
            return;
        }

        // The device id and timestamp are computed here and handed to LoginModel.login.
        String deviceId = getDeviceId();
        String timestamp = getTimestamp();

        subscriptions.add(loginModel.login(mobile, captcha, deviceId, timestamp, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            public void handleResult(ResultDataEntity<LoginResponseEntity> resultEntity) {
                                if (checkResult(resultEntity)) {
                                    // Builds the stored user from the response's id, token and
                                    // expiry plus the mobile number the user typed.
                                    LoginResponseEntity loginResponseEntity = resultEntity.getData();

                                    //保存用户信息
                                    UserInfoEntity userInfo = new UserInfoEntity();
                                    userInfo.setUserId(loginResponseEntity.getUserID());
                                    userInfo.setUserMobile(mobile);
                                    userInfo.setToken(loginResponseEntity.getToken());
                                    userInfo.setTokenExpire(loginResponseEntity.getTokenExpireTimeStamp());
                                    EntityStore.saveUser(userInfo);
                                    Log.i("LoginPresenter", "Tyranny.onNext 119: " + userInfo.getUserMobile());

                                    // getLastMobile reads this key to prefill the phone field next
                                    // time.
                                    SharedPrefs.putString("last_mobile", userInfo.getUserMobile());

                                    PushAliasManager manager=new PushAliasManager(view.getContext());

                                    // The user id, as a string, becomes the push alias for this
                                    // device.
                                    manager.setAlias(""+userInfo.getUserId());

                                    // The view needs this non-null user on success for its
                                    // analytics sign-in.
                                    LoginPresenter.this.view.onLoginResult(true, resultEntity.getMessage(), resultEntity.getCode(),
                                            userInfo);
                                } else {
                                    LoginPresenter.this.view.onLoginResult(false, ErrorMessages.getErrorMessage(
                                                    resultEntity.getCode(), resultEntity.getMessage()),
                                            resultEntity.getCode(), null);
                                }
                            }
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                view.onLoginResult(false, "网络错误", 500, null);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((ResultDataEntity<LoginResponseEntity>) o);
                            }
                        }));
    }

    @Override
    String getLastMobile() {
        String lastMobile = SharedPrefs.getString("last_mobile");
        // Never returns null: a missing value becomes an empty string.
        return lastMobile == null ? "" : lastMobile;
    }
}
