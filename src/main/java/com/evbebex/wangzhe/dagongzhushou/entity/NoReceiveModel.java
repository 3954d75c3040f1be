/*
 * A fee record model that passes its entity straight to FeeRecordBaseModel.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class NoReceiveModel extends FeeRecordBaseModel{

    public NoReceiveModel(FeeRecordEntity entity) {
        super(entity);
    }
}
