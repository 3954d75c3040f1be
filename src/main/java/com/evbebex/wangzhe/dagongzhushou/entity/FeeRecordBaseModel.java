/*
 * Wraps one FeeRecordEntity, fixed at construction with no setter, together with two int flags
 * that start at 0 and can be changed later; HasCDModel and HasReceiveModel extend it without
 * adding members.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class FeeRecordBaseModel {
    private int isDel;
    private FeeRecordEntity feeRecordEntity;
    private int confDel;

    public FeeRecordBaseModel(FeeRecordEntity feeRecordEntity) {
        this.feeRecordEntity = feeRecordEntity;
    }

    public int getConfDel() {
        return confDel;
    }

    public FeeRecordEntity getFeeRecordEntity() {
        return feeRecordEntity;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setConfDel(int confDel) {
        this.confDel = confDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }
}
