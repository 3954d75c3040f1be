/*
 * Holds one user-submitted feedback record from the history list: ids, type name, review status,
 * picture path, company name, review note, content and upload time. Every field is a plain value,
 * and nothing here converts anything.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public  class UgcHistoryItemEntity {
    /**
     "IFeeBackInfoID" : 222,
     "StdEntID" : 2624,
     "SDnTypeName" : "",
     "IReviewStatus" : 0,
     "SCommitPicPath" : "",
     "SCompName" :null
     "SReviewInfo" : null,
     SMemberUpCont: "本公司屌不拖欠屌工工资"
     "SUploadTime" : "2017/10/16 16:14:04"
     */


    private long IFeeBackInfoID;
    private long StdEntID;
    /**
     * May be empty, as the sample shows.
     */
    private String SDnTypeName;
    /**
     *
     * 审核状态：-1-审核失败，0-待审核，1-审核成功
     */
    private int IReviewStatus;
    private String SCommitPicPath;
    /**
     * Can be null, as in the sample, so check it before display.
     */
    private String SCompName;
    /**
     * 审核备注
     */
    private String SReviewInfo;
    /**
     * Free text that the user submitted. It is stored as is.
     */
    private String SMemberUpCont;
    /**
     * 上传时间
     */
    private String SUploadTime;

    public long getIFeeBackInfoID() {
        return IFeeBackInfoID;
    }

    public int getIReviewStatus() {
        return IReviewStatus;
    }

    public String getSCommitPicPath() {
        return SCommitPicPath;
    }

    public String getSCompName() {
        return SCompName;
    }

    public String getSDnTypeName() {
        return SDnTypeName;
    }

    public String getSMemberUpCont() {
        return SMemberUpCont;
    }

    public String getSReviewInfo() {
        return SReviewInfo;
    }

    public String getSUploadTime() {
        return SUploadTime;
    }

    public long getStdEntID() {
        return StdEntID;
    }

    public void setIFeeBackInfoID(long IFeeBackInfoID) {
        this.IFeeBackInfoID = IFeeBackInfoID;
    }

    public void setIReviewStatus(int IReviewStatus) {
        this.IReviewStatus = IReviewStatus;
    }

    public void setSCommitPicPath(String SCommitPicPath) {
        this.SCommitPicPath = SCommitPicPath;
    }

    public void setSCompName(String SCompName) {
        this.SCompName = SCompName;
    }

    public void setSDnTypeName(String SDnTypeName) {
        this.SDnTypeName = SDnTypeName;
    }

    public void setSMemberUpCont(String SMemberUpCont) {
        this.SMemberUpCont = SMemberUpCont;
    }

    public void setSReviewInfo(String SReviewInfo) {
        this.SReviewInfo = SReviewInfo;
    }

    public void setSUploadTime(String SUploadTime) {
        this.SUploadTime = SUploadTime;
    }

    public void setStdEntID(long stdEntID) {
        StdEntID = stdEntID;
    }
}
