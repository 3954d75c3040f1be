/*
 * Serializable record of one media-store image, filled by PictureLoader. Two records are equal
 * when path and add time match.
 */
package com.common.app.base.picturepicker.model;

import android.text.TextUtils;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Picture implements Serializable{
    public String pictureAbsPath;
    public String pictureName;
    public long pictureAddTime;
    public long pictureSize;
    public String pictureMimeType;
    public int pictureHeight;
    public int pictureWidth;

    public boolean equals(Object obj){
        if (obj instanceof Picture){
            Picture item = (Picture) obj;
            // The add time is part of equality, so a file that was removed and added again at the
            // same path counts as a different picture.
            return TextUtils.equals(item.pictureAbsPath, pictureAbsPath) &&
                    item.pictureAddTime == pictureAddTime;
        }
        return super.equals(obj);
    }
}
