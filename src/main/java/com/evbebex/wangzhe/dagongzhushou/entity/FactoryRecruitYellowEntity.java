/*
 * Holds four text parts of a recruitment notice, each renamed from its JSON key: SpEntName,
 * PrcRemark, HireCond and Tips.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

public class FactoryRecruitYellowEntity {
    @SerializedName("SpEntName")
    private String factoryName ;
    /**
     * PrcRemark is the same key FactoryRecruitEntity reads into its PrcRemark field; here it lands
     * in priceDesc.
     */
    @SerializedName("PrcRemark")
    private String priceDesc ;
    @SerializedName("HireCond")
    private String requireDesc ;
    /**
     * Null when Tips is absent, like every field here.
     */
    @SerializedName("Tips")
    private String tipDesc ;

    public String getFactoryName() {
        return factoryName;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getRequireDesc() {
        return requireDesc;
    }

    public String getTipDesc() {
        return tipDesc;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setRequireDesc(String requireDesc) {
        this.requireDesc = requireDesc;
    }

    public void setTipDesc(String tipDesc) {
        this.tipDesc = tipDesc;
    }
}
