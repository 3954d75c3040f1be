/*
 * Holds one search result row that is either a factory or an intermediary. It carries ids, short
 * names, nested detail objects, an attention date and an order field. Gson fills it through
 * @SerializedName mappings, and the class extends MultiItemEntity.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.common.app.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class SearchResultEntity extends MultiItemEntity{
    /**
     * Here a factory is 0 and an intermediary is 1. SearchAutoEntity uses 1 and 2, so the codes
     * are not interchangeable.
     */
    public static final int TYPE_FACTORY = 0;
    public static final int TYPE_INTERMEDIARY = 1;
    @SerializedName("Type")
    private int type;

    /**
     * No annotation, so its key is AttentionDate. It is kept as an unparsed String.
     */
    private String AttentionDate;

    // 厂id
    @SerializedName("EntId")
    private long ENID;

    @SerializedName("EntInfo")
    private FactoryEntity EnterpriseInfo;

    @SerializedName("EntShortName")
    private String EnterpriseName;

    // 中介id
    @SerializedName("SpId")
    private long LCID;

    /**
     * LabTag : {"Lab0":2,"Lab1":2,"Lab2":0,"Lab3":0,"Lab4":1,"Lab5":1}
     * ServiceCount : 67
     * SpAddress :
     * SpName : 中介A
     * SpPicPath : 1520034574.jpg
     * SpRate : 28
     * StatQty : 16
     */

    @SerializedName("SpInfo")
    private IntermediaryEntity LaborInfo;

    @SerializedName("SpShortName")
    private String LaborName;



    /**
     * No annotation, so the key is OrderBy. It is a String, not a number.
     */
    private String OrderBy;

    public String getAttentionDate() {
        return AttentionDate;
    }

    public long getENID() {
        return ENID;
    }

    public FactoryEntity getEnterpriseInfo() {
        return EnterpriseInfo;
    }

    public String getEnterpriseName() {
        return EnterpriseName;
    }

    public long getLCID() {
        return LCID;
    }

    public IntermediaryEntity getLaborInfo() {
        return LaborInfo;
    }

    public String getLaborName() {
        return LaborName;
    }

    public String getOrderBy() {
        return OrderBy;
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

    public void setEnterpriseName(String enterpriseName) {
        EnterpriseName = enterpriseName;
    }

    public void setLCID(long LCID) {
        this.LCID = LCID;
    }

    public void setLaborInfo(IntermediaryEntity laborInfo) {
        LaborInfo = laborInfo;
    }

    public void setLaborName(String laborName) {
        LaborName = laborName;
    }

    public void setOrderBy(String orderBy) {
        OrderBy = orderBy;
    }

    public void setType(int type) {
        this.type = type;
    }
}
