/*
 * Carries two image URLs, a voucher and a work card, for one subsidy reminder entry.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

import com.google.gson.annotations.SerializedName;

public class ReqFeePic {
    public long getFeeId() {
        return feeId;
    }

    public String getVoucherUrl() {
        return VoucherUrl;
    }

    public String getWorkCardUrl() {
        return WorkCardUrl;
    }

    public void setFeeId(long feeId) {
        this.feeId = feeId;
    }

    public void setVoucherUrl(String voucherUrl) {
        VoucherUrl = voucherUrl;
    }

    public void setWorkCardUrl(String workCardUrl) {
        WorkCardUrl = workCardUrl;
    }

    /**
     * The Java field feeId is written to JSON as AssSubsRemindId, the same key that
     * ReqFeeReceive's field of that name produces under Gson's default naming.
     */
    @SerializedName(value = "AssSubsRemindId")
    private long feeId;
    private String VoucherUrl;
    private String WorkCardUrl;
}
