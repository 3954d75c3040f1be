/*
 * Flat row for an intermediary in a factory's list. Its field names are exactly the keys SpAttSts,
 * SpRateIndex, SpSendTotal and SpShortName. IntermediaryInDetail maps the same keys onto renamed
 * fields through annotations.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

/**
 * <p>Descripe : 中介在厂中的列表
 */
public class IntermediaryInFactoryListEntity {
    private int SpAttSts;
    private float SpRateIndex;
    private int SpSendTotal;
    private String SpShortName;

    public int getSpAttSts() {
        return SpAttSts;
    }

    public float getSpRateIndex() {
        return SpRateIndex;
    }

    public int getSpSendTotal() {
        return SpSendTotal;
    }

    public String getSpShortName() {
        return SpShortName;
    }

    public void setSpAttSts(int spAttSts) {
        SpAttSts = spAttSts;
    }

    public void setSpRateIndex(float spRateIndex) {
        SpRateIndex = spRateIndex;
    }

    public void setSpSendTotal(int spSendTotal) {
        SpSendTotal = spSendTotal;
    }

    public void setSpShortName(String spShortName) {
        SpShortName = spShortName;
    }
}
