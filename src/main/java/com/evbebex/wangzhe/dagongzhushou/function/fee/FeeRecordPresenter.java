/*
 * Handles three fee-alert server calls for an AlertView: saving a fee record, deleting records by
 * id, and loading the current fee alert. saveRecord and loadAlert sign their requests with the
 * user's uid string and a timestamp through SignUtil, while deleteRecords sends only the ids. Each
 * call runs on the io scheduler, delivers on the main thread and is added to subscriptions. Each
 * reports through its matching view callback: network errors report code 500, and server replies
 * pass on the server's code and message.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

class FeeRecordPresenter extends FeeContract.AlertPresenterBase {
    /**
     * Repository behind all three requests; it is assigned once in the constructor.
     */
    private FeeRepository recordModel;

    FeeRecordPresenter() {
        recordModel = new FeeRepository();
    }


    @Override
    void saveRecord(int type, long assSubsRemindId) {
        final String app = getUidString();
        final String ts = getTimestamp();
        // The request type is the given type times 100, as a string; for example, type 2 becomes
        // "200".
        final String payFeeType = "" + 100 * type;
        // Only the uid string and the timestamp are signed; the fee type and assSubsRemindId are
        // sent unsigned.
        String sign = SignUtil.signParams(app, ts);
        subscriptions.add(recordModel.payFee(app, payFeeType, ts, sign, assSubsRemindId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultEntity>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // A transport failure prints the stack trace, then reports code 500 with
                        // getTransportErrorMessage().
                        view.onRecordSaved(false, getTransportErrorMessage(), 500);
                    }

                    @Override
                    public void onNext(ResultEntity recordEntity) {
                        if (checkResult(recordEntity)) {
                            view.onRecordSaved(true, recordEntity.getMessage(), recordEntity.getCode());
                        } else {
                            view.onRecordSaved(false, recordEntity.getMessage(), recordEntity.getCode());
                        }


                    }
                }));
    }

    @Override
    public void deleteRecords(ArrayList<Long> ids) {
        // The ids list goes straight to the repository; no uid, timestamp or signature is added
        // here.
        subscriptions.add(recordModel.deleteRecords(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.onRecordsDeleted(false, getTransportErrorMessage(), 500);
                    }

                    @Override
                    public void onNext(ResultEntity recordEntity) {
                        if (checkResult(recordEntity)) {
                            view.onRecordsDeleted(true, recordEntity.getMessage(), recordEntity.getCode());
                        } else {
                            view.onRecordsDeleted(false, recordEntity.getMessage(), recordEntity.getCode());
                        }

                    }
                }));

    }


    @Override
    void loadAlert() {
        final String app = getUidString();

        final String ts = getTimestamp();
        String sign = SignUtil.signParams(app, ts);
        // The alert fetch sends the same uid, timestamp and signature triple as saveRecord,
        // without a type or id.
        subscriptions.add(recordModel.fetchFeeAlert(app, ts, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultDataEntity<FeeAlertEntity>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // Unlike the other calls, a network failure here uses a fixed message
                        // instead of getTransportErrorMessage().
                        view.onAlertLoaded(false, "网络错误", 500, null);
                    }

                    @Override
                    public void onNext(ResultDataEntity<FeeAlertEntity> recordEntity) {
                        // When checkResult is true the server data is passed on; any other reply
                        // reaches the view with null data.
                        if (checkResult(recordEntity)) {
                            view.onAlertLoaded(true, recordEntity.getMessage(), recordEntity.getCode(), recordEntity.getData());
                        } else {
                            int code = recordEntity.getCode();
                            // A failed reply carrying code 60119 is reported to the view as a
                            // success, but with null data, so a view handling isSuccess true must
                            // still allow a null alertEntity.
                            if (code != 60119) {

                                view.onAlertLoaded(false, recordEntity.getMessage(), recordEntity.getCode(), null);
                            } else {
                                view.onAlertLoaded(true, recordEntity.getMessage(), recordEntity.getCode(), null);
                            }
                        }

                    }
                }));

    }
}
