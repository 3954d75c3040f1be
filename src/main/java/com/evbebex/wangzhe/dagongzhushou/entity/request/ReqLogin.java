/*
 * Carries login or registration input: the mobile number with an SMS code or a password, user and
 * nick names, the device ID and the login entry code. RegSource, SourceID and IsNeedRegAgain are
 * transient, so with Gson's default exclusions they are never written to the JSON body. They can
 * be read only through their accessors on the client side, and setting them has no effect on what
 * is sent. The fields that are sent keep their field names as JSON keys under default naming, e.g.
 * CertCode and PassWord.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqLogin {
    public String getCertCode() {
        return CertCode;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public int getLoginPlate() {
        return LoginPlate;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPassWord() {
        return PassWord;
    }

    /**
     * RegSource and SourceID are both transient ints that are 0 until set.
     */
    public int getRegSource() {
        return RegSource;
    }

    public int getSourceID() {
        return SourceID;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * The boolean accessor pair is isNeedRegAgain and setNeedRegAgain, which drop the Is prefix of
     * the field IsNeedRegAgain; the field is false until set.
     */
    public boolean isNeedRegAgain() {
        return IsNeedRegAgain;
    }

    public void setCertCode(String certCode) {
        CertCode = certCode;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setLoginPlate(int loginPlate) {
        LoginPlate = loginPlate;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setNeedRegAgain(boolean needRegAgain) {
        IsNeedRegAgain = needRegAgain;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public void setRegSource(int regSource) {
        RegSource = regSource;
    }

    public void setSourceID(int sourceID) {
        SourceID = sourceID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * 手机验证码
     */
    private String CertCode;
    /**
     * 设备ID：唯一标识设备
     */
    private String DeviceID;
    /**
     * app登录入口：1：evbebex 2：huyong 3：fixed 4：exhibotion
     */
    private int LoginPlate;
    /**
     * 手机号码
     */
    private String Mobile;
    /**
     * 用户昵称
     */
    private String NickName;
    /**
     * 登录密码
     */
    private String PassWord;
    /**
     * APP的注册渠道，不参与序列化
     */
    private transient int RegSource;
    /**
     * APP的注册渠道，不参与序列化
     */
    private transient int SourceID;
    /**
     * 用户名
     */
    private String UserName;
    /**
     * 是否需要再次注册，不参与序列化
     */
    private transient boolean IsNeedRegAgain;
}
