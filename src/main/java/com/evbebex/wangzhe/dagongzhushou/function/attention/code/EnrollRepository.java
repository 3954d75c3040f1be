package com.evbebex.wangzhe.dagongzhushou.function.attention.code;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.ReqEnroll;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;

import rx.Observable;

/**
 * 封装请求报名的请求参数并发起请求。
 */
class EnrollRepository extends RequestBuilder implements ApiDefinitions.EnrollService {

    /**
     * Wraps the phone number in ReqEnroll and builds it into a ReqBody with buildRequest. The
     * result of getEnrollList is returned unchanged.
     */
    @Override
    public Observable<ResultDataEntity<EnrollResEntity>> enroll(String phoneNum) {
        ReqEnroll body = new ReqEnroll();
        body.setMobile(phoneNum);
        ReqBody reqBody = buildRequest(body);
        return getApiConfig().getEnrollList(reqBody);
    }
}
