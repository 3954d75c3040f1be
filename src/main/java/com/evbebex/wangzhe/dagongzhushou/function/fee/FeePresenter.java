/*
 * Sends fee requests through FeeRepository and reports each outcome to the view. Each call runs on
 * the io scheduler, delivers its result on the main thread so the view callbacks can touch UI, and
 * keeps its subscription in subscriptions. A response accepted by checkResult goes to the view
 * with the server's message and code; a rejected one gets a message from ErrorMessages; onError
 * reports the transport message with the fixed code 500.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import com.evbebex.wangzhe.dagongzhushou.entity.FeeHistoryListResp;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Presenter for fee records. Each request is added to subscriptions and reports its result to the
 * view as a RecordView.
 */
class FeePresenter extends FeeContract.RecordPresenterBase {

    /**
     * Created in the constructor; every request in this presenter goes through it.
     */
    private final FeeRepository repository;

    FeePresenter() {
        repository = new FeeRepository();
    }

    @Override
    public void saveRecord(int repaidAmount, long id) {
        String deviceId = getDeviceId();
        String ts = getTimestamp();
        String amount = "" + repaidAmount * 100;
        String sign = SignUtil.signParams(deviceId, ts);
        // Arguments go in payFee's parameter order: deviceId, amount, ts, sign, id.
        subscriptions.add(repository
                .payFee(deviceId, amount, ts, sign, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // Network or parsing failures use the fixed code 500 rather than a code
                        // from the server.
                        FeePresenter.this.view.onRecordSaved(false, FeePresenter.this.getTransportErrorMessage(), 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultEntity) o);
                    }

                    private void handleResult(ResultEntity resultEntity) {
                        // checkResult comes from the base class and decides success; on failure
                        // the message is looked up by the server code, with the server message
                        // passed along.
                        if (FeePresenter.this.checkResult(resultEntity)) {
                            FeePresenter.this.view.onRecordSaved(true, resultEntity.getMessage(), resultEntity.getCode());
                        } else {
                            FeePresenter.this.view.onRecordSaved(false, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }
                }));
    }

    @Override
    public void deleteRecords(ArrayList<Long> ids) {
        subscriptions.add(repository
                .deleteRecords(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        FeePresenter.this.view.onRecordsDeleted(false, FeePresenter.this.getTransportErrorMessage(), 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultEntity) o);
                    }

                    private void handleResult(ResultEntity resultEntity) {
                        if (FeePresenter.this.checkResult(resultEntity)) {
                            FeePresenter.this.view.onRecordsDeleted(true, resultEntity.getMessage(), resultEntity.getCode());
                        } else {
                            FeePresenter.this.view.onRecordsDeleted(false, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }
                }));
    }

    @Override
    void loadFeeHistory(int sortBy, int recordIndex) {
        //获取领取记录
        String deviceId = getDeviceId();
        String uid = getUidString();
        // Signature covers deviceId and uid only.
        String sign = SignUtil.signParams(deviceId, uid);
        // recordIndex and sortBy fill fetchFeeHistory's receiveSize and index parameters
        // respectively.
        subscriptions.add(repository
                .fetchFeeHistory(deviceId, recordIndex, sortBy, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // On failure the list argument is null, whatever the cause.
                        FeePresenter.this.view.onRecordsLoaded(false, FeePresenter.this.getTransportErrorMessage(), 500, null);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleHistory((ResultDataEntity<FeeHistoryListResp>) o);
                    }

                    private void handleHistory(ResultDataEntity<FeeHistoryListResp> resultEntity) {
                        if (FeePresenter.this.checkResult(resultEntity)) {
                            // On success the list passed on is getGetRetFeeHisList() from the
                            // response data.
                            FeePresenter.this.view.onRecordsLoaded(true, resultEntity.getMessage(), resultEntity.getCode(), resultEntity.getData().getGetRetFeeHisList());
                        } else {
                            FeePresenter.this.view.onRecordsLoaded(false, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode(), null);
                        }
                    }
                }));
    }

}
