/*
 * Thin layer over the UserService implemented by UserModel; it returns the captcha and login
 * observables for LoginPresenter to schedule and subscribe to.
 */
package com.evbebex.wangzhe.dagongzhushou.function.login;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions.UserService;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.LoginResponseEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.UserModel;

import rx.Observable;

public class LoginModel extends RequestBuilder {
    private UserService loginApi = new UserModel();

    /**
     * Package-private, so only code in the login package can create it.
     */
    LoginModel() {
    }

    public Observable<ResultDataEntity<String>> getCaptcha(String mobile) {
        return loginApi.getCaptcha(mobile);
    }

    public Observable<ResultDataEntity<LoginResponseEntity>> login(String mobile, String captcha,
                                                              String device, String timeStamp,
                                                              String signature) {
        return loginApi.login(mobile, captcha);
    }

}
