/*
 * Adds nothing to FeeRecordBaseModel; only its type sets it apart.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class HasCDModel extends FeeRecordBaseModel {

    public HasCDModel(FeeRecordEntity feeRecordEntity) {
        super(feeRecordEntity);
    }
}
