/*
 * Carries the return-fee history response: a list of FeeRecordEntity records and a separate total
 * count, filled by Gson from keys spelled like the fields; the list stays null if its key is
 * absent.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

public class FeeHistoryListResp {

    private List<FeeRecordEntity> GetRetFeeHisList;
    private int TotalRetFeeNum;

    public List<FeeRecordEntity> getGetRetFeeHisList() {
        return GetRetFeeHisList;
    }

    public int getTotalRetFeeNum() {
        return TotalRetFeeNum;
    }

    public void setGetRetFeeHisList(List<FeeRecordEntity> getRetFeeHisList) {
        GetRetFeeHisList = getRetFeeHisList;
    }

    public void setTotalRetFeeNum(int totalRetFeeNum) {
        TotalRetFeeNum = totalRetFeeNum;
    }
}
