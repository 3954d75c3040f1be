/*
 * Request body for checking an ID card number together with a mobile number, a device ID and the
 * login entry code.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqIdCardCheck {
    /**
     * 设备ID：唯一标识设备
     */
    private String DeviceID;
    /**
     * 身份证号码
     */
    private String IDCardNum;
    /**
     * app登录入口：1：evbebex 2：huyong 3：fixed 4：exhibotion
     */
    private int LoginPlate;
    /**
     * 手机号码
     */
    private String Mobile;

    public String getDeviceID() {
        return DeviceID;
    }

    public String getIDCardNum() {
        return IDCardNum;
    }

    /**
     * LoginPlate uses the same entry codes as ReqLogin and the same numbers as AppType in
     * ReqUpdateCheck; 0 is not one of the listed codes, yet it is what an unset field sends.
     */
    public int getLoginPlate() {
        return LoginPlate;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setIDCardNum(String IDCardNum) {
        this.IDCardNum = IDCardNum;
    }

    public void setLoginPlate(int loginPlate) {
        LoginPlate = loginPlate;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
