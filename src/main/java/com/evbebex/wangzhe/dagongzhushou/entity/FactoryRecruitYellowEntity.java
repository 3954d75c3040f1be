package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.a.c_2;

/**
 * Text-only record. Every Java name differs from its annotation string, for example priceDesc for
 * PrcRemark, which FactoryRecruitEntity keeps in a field named PrcRemark. Any of the four can be
 * null.
 */
public class FactoryRecruitYellowEntity {
    @c_2(a ="SpEntName")
    private String factoryName ;
    @c_2(a ="PrcRemark")
    private String priceDesc ;
    @c_2(a ="HireCond")
    private String requireDesc ;
    @c_2(a ="Tips")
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
