/*
 * Wraps an API request in an envelope that holds client metadata (app version, language, device
 * name and type, app key), the login session (token and uid), a signature and the payload. With
 * Gson, each field goes out under the capitalised key named in its @SerializedName. The payload is
 * kept two ways: as the string data, which is serialized, and as the typed rawData, which is
 * transient and stays out of the JSON. Callers fill the envelope through the setters; five fields
 * start with defaults.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * T is the type of the payload kept in rawData; it does not change the JSON, because that field is
 * transient.
 */
public class ReqBody<T> {

    public String getAppKey() {
        return appKey;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getData() {
        return data;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Setting rawData does not fill data, so the payload reaches the JSON only once data is set as
     * well.
     */
    public T getRawData() {
        return rawData;
    }

    public String getSign() {
        return sign;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRawData(T rawData) {
        this.rawData = rawData;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 应用版本号
     */
    @SerializedName(value = "AppVer")
    public String appVer = "1.0";
    /**
     * 时间戳
     */
    @SerializedName(value = "TimeStamp")
    public long timeStamp ;
    /**
     * 语言
     */
    @SerializedName(value = "Lang")
    public String lang = "CN";

    /**
     * Serialized as DeviceName with the default android; unlike its neighbours it is private, so
     * it is reached only through getDeviceName and setDeviceName.
     */
    @SerializedName(value = "DeviceName")
    private String deviceName = "android";


    //客户端设备类型
    @SerializedName(value = "DeviceType")
    public String deviceType = "android";

    //登录成功获取到的Token
    @SerializedName(value = "Token")
    public String token;
    //登录成功获取到的用户Id
    @SerializedName(value = "Uid")
    public long uid;
    //分配给各客户端的的唯一标识
    @SerializedName(value = "AppKey")
    public String appKey = "DGZSApp";
    //签名
    @SerializedName(value = "Sign")
    public String sign;
    //序列化后的请求数据
    @SerializedName(value = "Data")
    public String data;

    //未序列化的原始请求数据，不参与序列化
    public transient T rawData;

    private transient long Uuid;

    @Override
    public String toString() {
        // Lists the wire fields except deviceName; rawData is left out, so the payload shows only
        // in its string form.
        return "ReqBody{" +
                "appVer='" + appVer + '\'' +
                ", timeStamp=" + timeStamp +
                ", lang='" + lang + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", token='" + token + '\'' +
                ", uid=" + uid +
                ", appKey='" + appKey + '\'' +
                ", sign='" + sign + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
