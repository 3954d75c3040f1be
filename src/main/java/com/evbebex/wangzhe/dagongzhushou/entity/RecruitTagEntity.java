/*
 * Pairs a recruitment list tag's long id with its display name.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

/**
 * <p>Descripe : 招工列表的标签实体
 */
public class RecruitTagEntity {
    /**
     * Defaults to 0 if unset.
     */
    private long TagID;
    private String TagName;

    public long getTagID() {
        return TagID;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagID(long tagID) {
        TagID = tagID;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }
}
