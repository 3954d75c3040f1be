/*
 * Pairs an ID-card number string with a user name, both stored as given with no format check,
 * under the keys IDCardNum and UserName.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class IdCardEntity {
    private String IDCardNum;
    private String UserName;

    public String getIDCardNum() {
        return IDCardNum;
    }

    public String getUserName() {
        return UserName;
    }

    public void setIDCardNum(String IDCardNum) {
        this.IDCardNum = IDCardNum;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
