/*
 * Like HasCDModel, only its type distinguishes it from FeeRecordBaseModel.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class HasReceiveModel extends FeeRecordBaseModel {

    public HasReceiveModel(FeeRecordEntity feeRecordEntity) {
        super(feeRecordEntity);
    }
}
