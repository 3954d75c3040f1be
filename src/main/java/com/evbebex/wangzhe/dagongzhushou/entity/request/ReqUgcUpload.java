/*
 * Submits a correction for a standard enterprise: the kind of content that is wrong, a
 * description, the original text, the suggested text and a picture path.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqUgcUpload {

    public String getSOriContent() {
        return SOriContent;
    }

    public String getSSetContent() {
        return SSetContent;
    }

    /**
     * Under Gson's default naming the S prefix stays in the JSON keys, e.g. SUgcDpType, and the
     * getters and setters keep the same prefix.
     */
    public String getSUgcDpType() {
        return SUgcDpType;
    }

    public String getSUgcPicPath() {
        return SUgcPicPath;
    }

    public String getSUgcUpType() {
        return SUgcUpType;
    }

    /**
     * StdEntID is the only numeric field; it is 0 until a caller sets it, and the five string
     * fields stay null until set.
     */
    public long getStdEntID() {
        return StdEntID;
    }

    public void setSOriContent(String SOriContent) {
        this.SOriContent = SOriContent;
    }

    public void setSSetContent(String SSetContent) {
        this.SSetContent = SSetContent;
    }

    public void setSUgcDpType(String SUgcDpType) {
        this.SUgcDpType = SUgcDpType;
    }

    public void setSUgcPicPath(String SUgcPicPath) {
        this.SUgcPicPath = SUgcPicPath;
    }

    public void setSUgcUpType(String SUgcUpType) {
        this.SUgcUpType = SUgcUpType;
    }

    public void setStdEntID(long stdEntID) {
        StdEntID = stdEntID;
    }

    /**
     * 报错描述
     */
    private String SUgcDpType;
    /**
     * 报错内容类型
     */
    private String SUgcUpType;
    /**
     * 标准企业id
     */
    private long StdEntID;
    /**
     * 原内容
     */
    private String SOriContent;
    /**
     * 建议修改内容
     */
    private String SSetContent;
    /**
     * 错误提醒图片
     */
    private String SUgcPicPath;
}
