/*
 * Sends the app name and the platform code for an update check.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

/**
 * 检查更新所传参数
 */

public class ReqUpdateCheck {
    public String getAppName() {
        return AppName;
    }

    /**
     * AppType shares its codes with LoginPlate in the login and ID card requests; 0 is outside the
     * listed codes, yet it is what an unset field sends.
     */
    public int getAppType() {
        return AppType;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setAppType(int appType) {
        AppType = appType;
    }

    /**
     * 应用名
     */
    private String AppName;

    /**
     * 应用接口平台类型  1：evbebex  2：huyong  3：fixed  4：exhibotion
     */
    private int AppType;
}
