/*
 * Describes one followed item as read from JSON: a date, a type code, an enterprise id and an
 * SpId, plus nested FactoryEntity and IntermediaryEntity records under EntInfo and SpInfo. Gson
 * fills the fields by their serialized keys, getters and setters only pass values through, and
 * toString prints every field, nesting the two records' own toString output.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

public class AttentionEntity {

    /**
     * Candidate values for type; a payload without a Type key leaves type at 0, which equals
     * TYPE_FACTORY.
     */
    public static final int TYPE_FACTORY = 0 ;
    public static final int TYPE_INTERMEDIARY = 1 ;

    /**
     * No SerializedName, so Gson reads and writes it under the exact key AttentionDate.
     */
    private String AttentionDate ;
    @SerializedName("Type")
    private int type ;
    @SerializedName("EntId")
    private long ENID;
    @SerializedName("SpId")
    private long LCID ;
    @SerializedName("EntInfo")
    private FactoryEntity EnterpriseInfo ;
    @SerializedName("SpInfo")
    private IntermediaryEntity LaborInfo ;

    public String getAttentionDate() {
        return AttentionDate;
    }

    public long getENID() {
        return ENID;
    }

    public FactoryEntity getEnterpriseInfo() {
        return EnterpriseInfo;
    }

    public long getLCID() {
        return LCID;
    }

    public IntermediaryEntity getLaborInfo() {
        return LaborInfo;
    }

    public int getType() {
        return type;
    }

    public void setAttentionDate(String attentionDate) {
        AttentionDate = attentionDate;
    }

    public void setENID(long ENID) {
        this.ENID = ENID;
    }

    public void setEnterpriseInfo(FactoryEntity enterpriseInfo) {
        EnterpriseInfo = enterpriseInfo;
    }

    public void setLCID(long LCID) {
        this.LCID = LCID;
    }

    public void setLaborInfo(IntermediaryEntity laborInfo) {
        LaborInfo = laborInfo;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "AttentionEntity{" +
                "AttentionDate='" + AttentionDate + '\'' +
                ", type=" + type +
                ", ENID=" + ENID +
                ", LCID=" + LCID +
                ", EnterpriseInfo=" + EnterpriseInfo +
                ", LaborInfo=" + LaborInfo +
                '}';
    }
}
