/*
 * Groups what a login returns: three lists of untyped elements, plus typed ID-card and user
 * objects.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

public class LogInInfoEntity {

    /**
     * EnterpriseList : []
     * IDCardInfo : {}
     * LaborList : []
     * SearchList : []
     * UserInfo : {}
     */

    private List<Object> EnterpriseList;
    /**
     * Typed as IdCardEntity, unlike the lists. Callers get the object directly, or null if it was
     * never set.
     */
    private IdCardEntity IDCardInfo;
    /**
     * Elements are plain Object, so each caller must check and cast them. The type gives no
     * guarantee about what they contain.
     */
    private List<Object> LaborList;
    private List<Object> SearchList;
    /**
     * The same UserInfoEntity type that the app can serialize itself with toJson.
     */
    private UserInfoEntity UserInfo;

    public List<Object> getEnterpriseList() {
        return EnterpriseList;
    }

    public IdCardEntity getIDCardInfo() {
        return IDCardInfo;
    }

    public List<Object> getLaborList() {
        return LaborList;
    }

    public List<Object> getSearchList() {
        return SearchList;
    }

    public UserInfoEntity getUserInfo() {
        return UserInfo;
    }

    public void setEnterpriseList(List<Object> EnterpriseList) {
        this.EnterpriseList = EnterpriseList;
    }

    public void setIDCardInfo(IdCardEntity IDCardInfo) {
        this.IDCardInfo = IDCardInfo;
    }

    public void setLaborList(List<Object> LaborList) {
        this.LaborList = LaborList;
    }

    public void setSearchList(List<Object> SearchList) {
        this.SearchList = SearchList;
    }

    public void setUserInfo(UserInfoEntity UserInfo) {
        this.UserInfo = UserInfo;
    }
}
