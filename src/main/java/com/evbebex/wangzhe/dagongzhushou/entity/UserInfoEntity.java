/*
 * Holds the logged-in user's profile and session data and turns it to and from JSON with Gson. The
 * json constructor parses a string into a temporary instance and copies its fields. toJson writes
 * the current fields back out, so the two form a round trip for storing the user. The field names
 * are the JSON keys, because nothing is annotated.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.Gson;

/**
 * <p>Descripe : 用户信息
 */
public class UserInfoEntity {
    private String addr;
    private String head;
    private String idCardNum;

    private String nickName;

    /**
     * A local flag that defaults to false. Because it is a field, toJson saves it and the json
     * constructor restores it along with the profile.
     */
    private boolean personInfoFetched;
    /**
     * The only field that starts with a capital letter, so its JSON key is Qq. Renaming it breaks
     * reading JSON saved earlier.
     */
    private String Qq;
    private String realName;
    private long serverTime;
    /**
     * An int code that defaults to 0. No mapping from numbers to sexes is defined here.
     */
    private int sex;
    private String token;
    /**
     * Copied as a plain long. Nothing here compares it with serverTime or checks expiry.
     */
    private long tokenExpire;
    private long userId;
    private String userMobile;
    private String wechat;

    /**
     * Used by callers that fill fields through setters. Gson can also use it to build the
     * temporary instance in the json constructor.
     */
    public UserInfoEntity() {

    }

    // json解析
    public UserInfoEntity(String json) {
        // If json is null, Gson returns null and the next line throws a NullPointerException.
        // Malformed text makes Gson throw JsonSyntaxException. Keys missing from the text leave 0,
        // false or null.
        UserInfoEntity userInfoEntity = new Gson().fromJson(json, UserInfoEntity.class);
        // Every field is copied, so toJson() fed back into this constructor keeps them all.
        this.addr = userInfoEntity.getAddr();
        this.head = userInfoEntity.getHead();
        this.nickName = userInfoEntity.getNickName();
        this.personInfoFetched = userInfoEntity.isPersonInfoFetched();
        this.Qq = userInfoEntity.getQq();
        this.wechat = userInfoEntity.getWechat();
        this.userId = userInfoEntity.getUserId();
        this.userMobile = userInfoEntity.getUserMobile();
        this.realName = userInfoEntity.getRealName();
        this.sex = userInfoEntity.getSex();
        this.idCardNum = userInfoEntity.getIdCardNum();
        this.token = userInfoEntity.getToken();
        this.tokenExpire = userInfoEntity.getTokenExpire();
        this.serverTime = userInfoEntity.getServerTime();
    }

    public String getAddr() {
        return addr;
    }

    public String getHead() {
        return head;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQq() {
        return Qq;
    }

    public String getRealName() {
        return realName;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpire() {
        return tokenExpire;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getWechat() {
        return wechat;
    }

    public boolean isPersonInfoFetched() {
        return personInfoFetched;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonInfoFetched(boolean personInfoFetched) {
        this.personInfoFetched = personInfoFetched;
    }

    public void setQq(String qq) {
        Qq = qq;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpire(long tokenExpire) {
        this.tokenExpire = tokenExpire;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    // 把用户转成json
    public String toJson() {
        // Uses the field names as keys. By default Gson drops null fields but keeps primitives.
        // For example, a user with only userId 42 set gives JSON with userId 42, sex 0, serverTime
        // 0, tokenExpire 0, personInfoFetched false, and no string keys.
        return new Gson().toJson(this);
    }
}
