/*
 * Forwards the enroll request for a phone number to an EnrollRepository and returns its Observable
 * unchanged.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention.code;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;

import rx.Observable;

public class BarCodeModelImpl extends BarCodeContract.BarCodeModel {
    /**
     * Typed as the EnrollService interface, so this model depends only on its enroll method.
     */
    private ApiDefinitions.EnrollService repository = new EnrollRepository();

    BarCodeModelImpl() {
    }

    @Override
    Observable<ResultDataEntity<EnrollResEntity>> requestEnroll(String phoneNum) {
        return repository.enroll(phoneNum);
    }
}
