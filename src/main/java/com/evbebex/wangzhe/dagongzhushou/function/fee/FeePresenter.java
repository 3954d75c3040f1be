package com.evbebex.wangzhe.dagongzhushou.function.fee;

import com.evbebex.wangzhe.dagongzhushou.entity.FeeHistoryListResp;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import d.j_2;

import java.util.ArrayList;

/**
 * Presenter for fee records. Each request is added to subscriptions and reports its result to the
 * view as a FeeRecordView.
 */
class FeePresenter extends FeeContract.RecordPresenterBase {

    private final FeeRepository repository;

    FeePresenter() {
        repository = new FeeRepository();
    }

    @Override
    public void saveRecord(int repaidAmount, long id) {
        String deviceId = getDeviceId();
        String uid = getUid();
        String amount = "" + repaidAmount * 100;
        String sign = SignUtil.signParams(deviceId, uid);
        subscriptions.add(repository
                .payFee(deviceId, amount, uid, sign, id)
                .b(d.h.a_2.b())
                .a(d.a.b.a_2.a())
                .b(new j_2() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        ((FeeContract.FeeRecordView) FeePresenter.this.view).onAlertRemoved(false, FeePresenter.this.getDefaultErrorMessage(), 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Assumes every emitted item is a ResultEntity. Any other type throws
                        // ClassCastException here.
                        handleResult((ResultEntity) o);
                    }

                    private void handleResult(ResultEntity resultEntity) {
                        if (FeePresenter.this.isSuccess(resultEntity)) {
                            ((FeeContract.FeeRecordView) FeePresenter.this.view).onAlertRemoved(true, resultEntity.getMessage(), resultEntity.getCode());
                        } else {
                            ((FeeContract.FeeRecordView) FeePresenter.this.view).onAlertRemoved(false, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }
                }));
    }

    @Override
    public void deleteRecords(ArrayList<Long> ids) {
        subscriptions.add(repository
                .deleteRecords(ids)
                .b(d.h.a_2.b())
                .a(d.a.b.a_2.a())
                .b(new j_2() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        ((FeeContract.FeeRecordView) FeePresenter.this.view).onAlertSaved(false, FeePresenter.this.getDefaultErrorMessage(), 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultEntity) o);
                    }

                    private void handleResult(ResultEntity resultEntity) {
                        if (FeePresenter.this.isSuccess(resultEntity)) {
                            ((FeeContract.FeeRecordView) FeePresenter.this.view).onAlertSaved(true, resultEntity.getMessage(), resultEntity.getCode());
                        } else {
                            ((FeeContract.FeeRecordView) FeePresenter.this.view).onAlertSaved(false, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }
                }));
    }

    @Override
    void updateStatus(int size, int index) {
        //获取领取记录
        String deviceId = getDeviceId();
        String uid = getUid();
        String sign = SignUtil.signParams(deviceId, uid);
        subscriptions.add(repository
                .fetchFeeHistory(deviceId, index, size, uid, sign)
                .b(d.h.a_2.b())
                .a(d.a.b.a_2.a())
                .b(new j_2() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        ((FeeContract.FeeRecordView) FeePresenter.this.view).onHistoryLoaded(false, FeePresenter.this.getDefaultErrorMessage(), 500, null);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleHistory((ResultDataEntity<FeeHistoryListResp>) o);
                    }

                    private void handleHistory(ResultDataEntity<FeeHistoryListResp> resultEntity) {
                        if (FeePresenter.this.isSuccess(resultEntity)) {
                            ((FeeContract.FeeRecordView) FeePresenter.this.view).onHistoryLoaded(true, resultEntity.getMessage(), resultEntity.getCode(), resultEntity.getData().getGetRetFeeHisList());
                        } else {
                            ((FeeContract.FeeRecordView) FeePresenter.this.view).onHistoryLoaded(false, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode(), null);
                        }
                    }
                }));
    }

}
