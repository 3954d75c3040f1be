/*
 * Loads one page of post history through UserModel and hands the outcome to the HistoryView. The
 * request runs on the IO scheduler and its result arrives on the Android main thread, so the view
 * callback can update the UI. The subscription is kept in the inherited subscriptions collection.
 * A reply counts as success only when the server accepts it and a record list is obtained;
 * transport errors and rejections both report failure.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryItemEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryResp;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.UserModel;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UgcHistoryPresenterImpl extends UgcContract.HistoryPresenter {
    private ApiDefinitions.UserService historyService;

    public UgcHistoryPresenterImpl() {
        historyService = new UserModel();
    }

    @Override
    void loadHistory(int page, final int size) {
        subscriptions.add(historyService.getUgcHistory(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Three outcomes are possible. An accepted reply with data gives the record
                    // list and calcPageCount(size, recordCount). An accepted reply without data
                    // gives an empty list and zero pages, which still counts as success. A
                    // rejected reply leaves the list null and maps the code through ErrorMessages.
                    protected void handleResult(ResultDataEntity<UgcHistoryResp> resultDataEntity) {
                        int code;
                        String msg;
                        List<UgcHistoryItemEntity> dataList = null;
                        int pageCount = 0;
                        if (checkResult(resultDataEntity)){
                            if (resultDataEntity.getData() != null){
                                code = resultDataEntity.getCode();
                                msg = resultDataEntity.getMessage();
                                // If the server omits the record list this stays null, so even an
                                // accepted reply is then reported with success false.
                                dataList = resultDataEntity.getData().getRecordList();
                                pageCount = calcPageCount(size , resultDataEntity.getData().getRecordCount());
                            } else {
                                code = resultDataEntity.getCode();
                                msg = resultDataEntity.getMessage();
                                dataList = new ArrayList<>();
                            }
                        } else {
                            code = resultDataEntity.getCode();
                            msg = ErrorMessages.getErrorMessage(resultDataEntity.getCode(), resultDataEntity.getMessage());
                        }
                        // A server rejection reports false, like onError.
                        view.onHistoryLoaded(dataList != null, code, msg, dataList, pageCount);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors carry getTransportErrorMessage() as the message, no list, and zero
                        // pages.
                        view.onHistoryLoaded(false, 500, getTransportErrorMessage(),null,0);
                    }

                    @Override
                    public void onNext(Object resultDataEntity) {
                        // The raw Subscriber yields Object, so each item is cast to the history
                        // response type before handling.
                        handleResult((ResultDataEntity<UgcHistoryResp>) resultDataEntity);
                    }
                }));
    }
}
