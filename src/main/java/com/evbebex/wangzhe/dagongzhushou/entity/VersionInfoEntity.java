/*
 * Holds one version-check record as plain fields with getters and setters, filled by Gson from
 * JSON. Each field takes its JSON key from its own name unless a @SerializedName annotation
 * renames it. The class does no parsing or checking of its own. Values such as MD5, Size and the
 * version strings are stored exactly as given, and fields missing from the JSON stay at their Java
 * defaults of null, 0 or false.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

public class VersionInfoEntity {
    private String APPID;
    private String APPKey;
    private String APPName;
    private String ClientVersion;

    /**
     * Gson reads this field from the JSON key "SoftWareUrl", not "DownloadUrl", so a payload keyed
     * "DownloadUrl" leaves it null.
     */
    @SerializedName("SoftWareUrl")
    private String DownloadUrl;

    private String MD5;
    private String MaxVersion;
    private String MinVersion;
    private long Size;
    private String UpdateTime;
    private int UpdateType;
    private int UpdateVersion;

    /**
     * The JSON key "Text" fills this field, and getUpdateLog and setUpdateLog expose it under the
     * log name.
     */
    @SerializedName("Text")
    private String UpdateLog;

    /**
     * This field has no annotation, so Gson matches a JSON key "hasNew"; otherwise it stays false
     * until setHasNew is called.
     */
    private boolean hasNew;



    public String getAPPID() {
        return this.APPID;
    }

    public String getAPPKey() {
        return this.APPKey;
    }

    public String getAPPName() {
        return this.APPName;
    }

    public String getClientVersion() {
        return this.ClientVersion;
    }

    public String getDownloadUrl() {
        return this.DownloadUrl;
    }

    public String getMD5() {
        return this.MD5;
    }

    public String getMaxVersion() {
        return this.MaxVersion;
    }

    public String getMinVersion() {
        return this.MinVersion;
    }

    public long getSize() {
        return this.Size;
    }

    public String getUpdateLog() {
        return this.UpdateLog;
    }

    public String getUpdateTime() {
        return this.UpdateTime;
    }

    public int getUpdateType() {
        return this.UpdateType;
    }

    public int getUpdateVersion() {
        return this.UpdateVersion;
    }

    public boolean isHasNew() {
        return this.hasNew;
    }

    public void setAPPID(String str) {
        this.APPID = str;
    }

    public void setAPPKey(String str) {
        this.APPKey = str;
    }

    public void setAPPName(String str) {
        this.APPName = str;
    }

    public void setClientVersion(String str) {
        this.ClientVersion = str;
    }

    public void setDownloadUrl(String str) {
        this.DownloadUrl = str;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setMD5(String str) {
        this.MD5 = str;
    }

    public void setMaxVersion(String str) {
        this.MaxVersion = str;
    }

    public void setMinVersion(String str) {
        this.MinVersion = str;
    }

    public void setSize(long size) {
        this.Size = size;
    }

    public void setUpdateLog(String str) {
        this.UpdateLog = str;
    }

    public void setUpdateTime(String str) {
        this.UpdateTime = str;
    }

    public void setUpdateType(int i) {
        this.UpdateType = i;
    }

    public void setUpdateVersion(int i) {
        this.UpdateVersion = i;
    }
}
