/*
 * Saves the user's display name to the server after a local check that the name is not empty. The
 * request is signed from the stored mobile number, the ID card and a timestamp, and it runs on an
 * IO thread. Its outcome comes back to the attached view on the main thread through onSaveResult.
 * The request is added to the subscriptions container shared with the base class.
 */
package com.evbebex.wangzhe.dagongzhushou.function.persnnelsetting;

import android.text.TextUtils;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.IdCardWrapper;
import com.evbebex.wangzhe.dagongzhushou.server.model.UserModel;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonnelPresenter extends PersonnelContract.PersonnelPresenterBase {

    private ApiDefinitions.UserService apiService = new UserModel();

    @Override
    void savePersonnel(String idCard, String name) {
        // An empty or null name is rejected before any network call and reported as a failure with
        // code 400.
        if (TextUtils.isEmpty(name)) {
            view.onSaveResult(false, "请填写姓名", 400);
            return;
        }
        final String mobile = DgzsApp.getInstance().getUserInfo().getUserMobile();
        String timestamp = getTimestamp();
        // The signature covers the mobile number, ID card and timestamp only; the name is sent but
        // is not one of the signed values.
        String sign = SignUtil.signParams(mobile, idCard, timestamp);
        subscriptions.add(apiService.updateUserName(mobile, idCard, name, timestamp, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer() {
                    public void handleResult(ResultDataEntity<IdCardWrapper> result) {
                        // On success the server's message is shown as it is; otherwise the code
                        // and message are mapped through ErrorMessages for display.
                        if (checkResult(result)){
                            ((PersonnelContract.PersonnelView)view).onSaveResult(true, result.getMessage(), result.getCode());
                        }else {
                            ((PersonnelContract.PersonnelView)view).onSaveResult(false, ErrorMessages.getErrorMessage(result.getCode(), result.getMessage()), result.getCode());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures carry no server code, so a fixed 500 and a generic
                        // transport message are reported instead.
                        e.printStackTrace();
                        ((PersonnelContract.PersonnelView)view).onSaveResult(false, getTransportErrorMessage(), 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultDataEntity) o);
                    }
                })
        );
    }
}
