/*
 * Holds one enterprise picture (description, URL, provider name and an IsUgc flag) and lets
 * Android pass it between components as a Parcelable; the public no-argument constructor lets code
 * and Gson build it directly.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FactoryPicEntity implements Parcelable {
    private int IsUgc ;
    private String PicDesc ;
    private String PicUrl ;
    private String ProviderName ;

    public FactoryPicEntity(){

    }
    /**
     * Reads in exactly the order writeToParcel writes: one int, then PicDesc, PicUrl and
     * ProviderName; changing one side without the other shifts values into the wrong fields.
     */
    protected FactoryPicEntity(Parcel in) {
        IsUgc = in.readInt();
        PicDesc = in.readString();
        PicUrl = in.readString();
        ProviderName = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FactoryPicEntity> CREATOR = new Creator<FactoryPicEntity>() {
        @Override
        public FactoryPicEntity createFromParcel(Parcel in) {
            return new FactoryPicEntity(in);
        }

        @Override
        public FactoryPicEntity[] newArray(int size) {
            return new FactoryPicEntity[size];
        }
    };

    public int getIsUgc() {
        return IsUgc;
    }

    public String getPicDesc() {
        return PicDesc;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setIsUgc(int isUgc) {
        IsUgc = isUgc;
    }

    public void setPicDesc(String picDesc) {
        PicDesc = picDesc;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setProviderName(String providerName) {
        ProviderName = providerName;
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(IsUgc);
        dest.writeString(PicDesc);
        dest.writeString(PicUrl);
        dest.writeString(ProviderName);
    }
}
