/*
 * Declares the login contract: the presenter validates input, requests SMS codes, logs in and
 * supplies the last used number, and it answers through the view callbacks, including
 * startCountdown for the code button.
 */
package com.evbebex.wangzhe.dagongzhushou.function.login;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;

public interface LoginContract {
    abstract class LoginPresenterBase extends DefaultCallback<LoginView> {
        abstract void requestCaptcha(String mobile);

        abstract void login(String mobile, String captcha);

        abstract String getLastMobile();
    }

    interface LoginView extends IBaseView {

        void onLoginResult(boolean success, String message, int code, UserInfoEntity userInfo);

        void onCaptchaResult(boolean success, String message, int code, String token);

        void startCountdown(boolean start);

    }
}
