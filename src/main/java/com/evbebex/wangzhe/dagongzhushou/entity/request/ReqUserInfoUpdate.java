/*
 * Updates a worker's profile: gender, avatar URL, real name and ID card number.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

import com.google.gson.annotations.SerializedName;

public class ReqUserInfoUpdate {
    /**
     * 工人性别
     */
    private int Gender;
    /**
     * 头像Url
     */
    private String AvatarURL;
    /**
     * 真实姓名
     */
    @SerializedName(value = "BlueCollarRealName")
    private String realName;
    /**
     * 身份证号码
     */
    @SerializedName(value = "BlueCollarIdCardNo")
    private String idCardNo;

    public String getAvatarURL() {
        return AvatarURL;
    }

    public int getGender() {
        return Gender;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setAvatarURL(String avatarURL) {
        AvatarURL = avatarURL;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
