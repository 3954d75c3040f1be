/*
 * Forwards each fee request to an ApiDefinitions.FeeService and returns its rx Observable
 * untouched, leaving threading and subscription to the caller such as FeePresenter.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeHistoryListResp;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeSetResp;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.FeeAlertModel;

import java.util.ArrayList;

class FeeRepository extends RequestBuilder {

    /**
     * Always a FeeAlertModel, set in the constructor.
     */
    private ApiDefinitions.FeeService apiService;

    FeeRepository() {
        apiService = new FeeAlertModel();
    }

    /**
     * The uid parameter is passed on as receiveFee's third argument.
     */
    public rx.Observable<ResultEntity> payFee(String deviceId, String amount, String uid, String sign, long payingId) {
        return apiService.receiveFee(deviceId, amount, uid, sign, payingId);
    }

    public rx.Observable<ResultEntity> submitPayment(long feeId, String name, String path) {
        return apiService.uploadFeePic(feeId, name, path);
    }

    /**
     * Only feeId, face, id, index, prefer, agree, city, prAge and reFee reach setFeeAlertV2, with
     * 0 as its third argument; name, bank and desc are not sent.
     */
    public rx.Observable<ResultEntity> submitPaymentDetail(long feeId, String name, String face, String prefer,
                                                   String id, String index, String bank, String desc, boolean agree, String city, String prAge, String reFee) {
        return apiService.setFeeAlertV2(feeId, face, 0, id, index, prefer, agree, city, prAge, reFee);
    }

    public rx.Observable<ResultDataEntity<FeeAlertEntity>> fetchFeeAlert(String deviceId, String uid, String sign) {
        return apiService.getFeeAlert(deviceId, uid, sign);
    }

    /**
     * Only uid, name, face, sign, agree, city and prAge are forwarded, with 0L as the second
     * argument.
     */
    public rx.Observable<ResultDataEntity<FeeSetResp>> saveFeeSettings(String deviceId, String uid, String sign, String name,
                                                                String face, String prefer, String id, boolean agree, String city, String prAge) {
        return apiService.setFeeAlert(uid, 0L, name, face, sign, agree, city, prAge);
    }

    /**
     * Parameters pass straight through in the same order.
     */
    public rx.Observable<ResultDataEntity<FeeHistoryListResp>> fetchFeeHistory(String deviceId, int receiveSize, int index, String uid, String sign) {
        return apiService.getFeeHistory(deviceId, receiveSize, index, uid, sign);
    }

    public rx.Observable<ResultEntity> deleteRecords(ArrayList<Long> ids) {
        return apiService.deleteCd(ids);
    }
}
