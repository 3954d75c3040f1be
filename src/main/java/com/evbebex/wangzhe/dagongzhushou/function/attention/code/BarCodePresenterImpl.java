/*
 * Loads the current user's enrollment list for the barcode screen and passes each outcome, success
 * or failure, to the view's showEnrollResult.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention.code;

import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BarCodePresenterImpl extends BarCodeContract.BarCodePresenter{
    private BarCodeModelImpl model = new BarCodeModelImpl();

    @Override
    public void loadData() {
        // The request is keyed by the logged-in user's mobile number taken from EntityStore.
        String userMobile = EntityStore.getUser().getUserMobile();
        Observable<ResultDataEntity<EnrollResEntity>> pageCall = model.requestEnroll(userMobile);
        // The request runs on the io scheduler and results arrive on the main thread, so the view
        // can be updated directly; the subscription is kept in the inherited subscriptions
        // collection.
        subscriptions.add(pageCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultDataEntity<EnrollResEntity>>() {
                    @Override
                    public void onNext(ResultDataEntity<EnrollResEntity> enrollResEntityResultDataEntity) {
                        // checkResult decides success; on failure, ErrorMessages turns the code
                        // and server message into display text, and null data is passed, which
                        // makes the view hide record switching.
                        if (checkResult(enrollResEntityResultDataEntity)) {
                            view.showEnrollResult(true,enrollResEntityResultDataEntity.getMessage(),enrollResEntityResultDataEntity.getCode(),enrollResEntityResultDataEntity.getData());
                        } else {
                            String errorMessage = ErrorMessages.getErrorMessage(enrollResEntityResultDataEntity.getCode(), enrollResEntityResultDataEntity.getMessage());
                            view.showEnrollResult(false,errorMessage,enrollResEntityResultDataEntity.getCode(),null);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // Transport errors are reported as a failure with a fixed network error
                        // text and code 500, which the view handles like any other failure.
                        view.showEnrollResult(false,"网络错误",500,null);
                    }
                }));
    }
}
