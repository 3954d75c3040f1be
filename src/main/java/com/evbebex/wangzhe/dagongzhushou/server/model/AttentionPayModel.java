/*
 * Implements the attention, payment-flag and enrollment calls of AttentionService. Each method
 * fills one request entity, wraps it with the inherited buildRequest and returns the Observable
 * from the matching getApiConfig() endpoint. The methods keep no state of their own and do not
 * depend on one another's order.
 */
package com.evbebex.wangzhe.dagongzhushou.server.model;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions.AttentionService;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.ReqEnroll;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBothList;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqPayUnpayFactory;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqPayUnpayIntermediary;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.AttentionListWrapper;

/**
 * 关于工厂和中介的关注/付费的具体实现逻辑
 */
public class AttentionPayModel extends RequestBuilder implements AttentionService {

    /**
     * 获取周边关注
     */
    @Override
    public rx.Observable<ResultDataEntity<AttentionListWrapper>> getAttentionList(double lat, double lng, String deviceID) {
        // Coordinates and device ID are copied into the entity unchanged; no range or null check
        // is done here, so any validation is left to buildRequest or the server.
        ReqBothList reqBothList = new ReqBothList();
        reqBothList.setLat(lat);
        reqBothList.setLong(lng);
        reqBothList.setDid(deviceID);
        ReqBody reqBody = buildRequest(reqBothList);
        return getApiConfig().getAttentionList(reqBody);
    }

    /**
     * 工厂付费
     */
    @Override
    public rx.Observable<ResultEntity> setFactoryPay(long entID, boolean isPay) {

        ReqPayUnpayFactory reqPayUnpayFactory = new ReqPayUnpayFactory();
        reqPayUnpayFactory.setEntID(entID);
        // The boolean travels as an int flag: true is sent as 1 and false as 0.
        reqPayUnpayFactory.setType(isPay ? 1 : 0);
        ReqBody reqBody = buildRequest(reqPayUnpayFactory);
        return getApiConfig().setFactoryPaid(reqBody);
    }

    /**
     * 报名
     */
    @Override
    public rx.Observable<ResultDataEntity<EnrollResEntity>> enroll(String phoneNo) {
        // The phone number is passed through as given, without format checks; an empty or null
        // value still produces a request.
        ReqEnroll reqEnroll = new ReqEnroll();
        reqEnroll.setMobile(phoneNo);
        ReqBody reqBody = buildRequest(reqEnroll);
        return getApiConfig().getEnrollList(reqBody);
    }

    /**
     * 中介付费
     */
    @Override
    public rx.Observable<ResultEntity> setIntermediaryPay(long spId, boolean isPayment) {
        ReqPayUnpayIntermediary req = new ReqPayUnpayIntermediary();
        req.setSpID(spId);
        // Uses the same 1/0 encoding as setFactoryPay, but the ID goes into the intermediary
        // entity's spID field instead of entID.
        req.setType(isPayment ? 1 : 0);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().setIntermediaryPaid(reqBody);
    }
}
