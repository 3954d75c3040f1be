/*
 * Records one search made by the user: the keyword, a short name, a Did value, and the result it
 * pointed to as a target id plus target type.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqSaveSearch {

    public String getDid() {
        return Did;
    }

    public String getKeyword() {
        return Keyword;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getTargetId() {
        return TargetId;
    }

    /**
     * TargetType is 0 when unset, which is the listed "none" value, so a saved search names no
     * target unless this is set. TargetId is a String, whereas the enterprise and intermediary ids
     * in the other requests are longs.
     */
    public int getTargetType() {
        return TargetType;
    }

    public void setDid(String did) {
        Did = did;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }

    /**
     * 查询ID
     */
    private String Did;
    /**
     * 查询关键字
     */
    private String Keyword;
    /**
     * 短名
     */
    private String ShortName;
    /**
     * 目标ID
     */
    private String TargetId;
    /**
     * 目标类型，0：无，1：企业，2：中介
     */
    private int TargetType;

}
