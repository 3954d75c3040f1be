/*
 * Sends the fee-alert calls of FeeService: create and modify a reminder, upload proof pictures,
 * query history, read the current alert, mark money as received, and delete in bulk. Each method
 * converts its string inputs into the numeric or date form the request entity expects, wraps that
 * entity with the inherited buildRequest and returns the getApiConfig() Observable. Amounts for
 * the two set-alert methods are whole numbers scaled by 100 before sending. The class holds no
 * fields, so calls do not share state.
 */
package com.evbebex.wangzhe.dagongzhushou.server.model;

import android.text.TextUtils;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions.FeeService;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeHistoryListResp;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeSetResp;
import com.evbebex.wangzhe.dagongzhushou.entity.RecordSort;
import com.evbebex.wangzhe.dagongzhushou.entity.ReqDelCD;
import com.evbebex.wangzhe.dagongzhushou.entity.ReqSetFeeAlert2;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFeePic;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFeeReceive;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqSetFeeAlert;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 维权相关的处理逻辑
 */
public class FeeAlertModel extends RequestBuilder implements FeeService {
    /**
     * 设置提醒V2
     */
    @Override
    public rx.Observable<ResultEntity> setFeeAlertV2(long id, String amount, int recRetention, String name, String mobile, String arrears
            , boolean isSubs, String enterName, String enterDate,String receiveAmount) {
        ReqSetFeeAlert2 reqSetFeeAlert2 = new ReqSetFeeAlert2();
        // amount must be an integer string: "25" becomes 2500, while "25.5", an empty string or
        // null makes Integer.parseInt throw NumberFormatException before any request is built.
        // Values above 21474836 exceed the int range once multiplied by 100.
        int a = Integer.parseInt(amount) * 100;
        reqSetFeeAlert2.setAmount(a);
        reqSetFeeAlert2.setLaborName(name);
        reqSetFeeAlert2.setMobile(mobile);
        // arrears is parsed as an integer day count; a non-numeric value throws in the same way.
        reqSetFeeAlert2.setReturnDays(Integer.parseInt(arrears));
        reqSetFeeAlert2.setDel(isSubs);
        reqSetFeeAlert2.setEnterDate(enterDate);
        reqSetFeeAlert2.setEnterEntName(enterName);
        // The id sent here is the existing reminder's ID, and the request goes to modifyFeeAlert
        // rather than setFeeAlert.
        reqSetFeeAlert2.setAssSubsRemindId(id);
        int receive = 0;
        // The received amount stays 0 unless it is non-empty and CommonUtils.classifyString
        // returns 1; in that case it is scaled by 100 like amount, so "30" is sent as 3000.
        if (!TextUtils.isEmpty(receiveAmount) && CommonUtils.classifyString(receiveAmount)==1){
            receive = Integer.parseInt(receiveAmount) * 100;
        }
        reqSetFeeAlert2.setReceiveAmt(receive);
        ReqBody reqBody = buildRequest(reqSetFeeAlert2);
        return getApiConfig().modifyFeeAlert(reqBody);
    }

    /**
     * 上传价格举报图片
     */
    @Override
    public rx.Observable<ResultEntity> uploadFeePic(long subsId, String depualUrl, String voucherUrl) {
        ReqFeePic req = new ReqFeePic();
        req.setFeeId(subsId);
        // The first URL is stored as the work-card picture and the second as the voucher, and both
        // are tied to the fee record by subsId.
        req.setWorkCardUrl(depualUrl);
        req.setVoucherUrl(voucherUrl);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().authFee(reqBody);
    }

    /**
     * 查询收费历史
     */
    @Override
    public rx.Observable<ResultDataEntity<FeeHistoryListResp>> getFeeHistory(String tamp, int recordSize, int direction, String typeCode, String arrears) {
        RecordSort req = new RecordSort();
        // direction becomes the sort order, and the recordSize argument is used as the starting
        // record index. The page size is fixed at 10.
        req.setSortBy(direction);
        req.setRecordIndex(recordSize);
        req.setRecordSize(10);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().getFeeHistory(reqBody);
    }

    /**
     * 设置提醒
     */
    @Override
    public rx.Observable<ResultDataEntity<FeeSetResp>> setFeeAlert(String amount, long subId, String laborName, String mobile, String returnDays, boolean has, String laborCode, String acceptDate) {
        ReqSetFeeAlert req = new ReqSetFeeAlert();
        // Uses the same scaling as setFeeAlertV2: "25" becomes 2500, and a non-integer string
        // throws before the request is built.
        int a = Integer.parseInt(amount) * 100;
        req.setAmount(a);
        req.setLaborName(laborName);
        req.setMobile(mobile);
        req.setReturnDays(Integer.parseInt(returnDays));
        req.setDel(has);
        req.setEnterDate(acceptDate);
        // laborCode is stored as the enterprise name, and acceptDate as the entry date.
        req.setEnterEntName(laborCode);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().setFeeAlert(reqBody);
    }

    /**
     * 获取费用提醒
     */
    @Override
    public rx.Observable<ResultDataEntity<FeeAlertEntity>> getFeeAlert(String typeCode, String arrears, String date) {
        // The alert is fetched with an empty payload, using only the common envelope that
        // buildRequest builds.
        ReqBody reqBody = buildRequest(null);
        return getApiConfig().getFeeAlert(reqBody);
    }

    /**
     * 设置到账
     */
    @Override
    public rx.Observable<ResultEntity> receiveFee(String typeCode, String amount, String timestamp, String arrears, long subId) {
        ReqFeeReceive req = new ReqFeeReceive();
        req.setAssSubsRemindId(subId);
        // amount is parsed as a whole number and sent unscaled. String.valueOf on a String returns
        // its content, or the text "null" for null, which then fails to parse.
        req.setReceiveAmount(Integer.parseInt(String.valueOf(amount)));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // timestamp is taken as seconds and multiplied by 1000 to get milliseconds; for example,
        // "60" becomes 60000 ms. It is formatted in the device's default time zone.
        String student = simpleDateFormat.format(new Date(Long.parseLong(timestamp)*1000));
        req.setReceiveTime(student);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().receiveMoney(reqBody);
    }

    /**
     * 批量删除
     */
    @Override
    public rx.Observable<ResultEntity> deleteCd(ArrayList<Long> subsIds) {
        ReqDelCD req = new ReqDelCD();
        // The whole list of IDs is sent in one request, so all of them are deleted in a single
        // call.
        req.setLongs(subsIds);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().deleteFeeAlert(reqBody);
    }
}
