// Stand-in for the Baidu location SDK com.baidu.location.LocationClientOption: holds the options; the stand-in client does not act on them.
package com.baidu.location;

public class LocationClientOption {

    private String coorType = "gcj02";
    private boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
