/*
 * Serializable value holding one directory of pictures: its name, lowercased path, cover picture
 * and picture list, with equality by path.
 */
package com.common.app.base.picturepicker.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Folder implements Serializable {
    public String folderName;
    public String folderAbsPath;
    /**
     * 文件夹封面
     * */
    public Picture folderCover;
    /**
     * 文件夹图片列表
     * */
    public List<Picture> pictureItemList;

    public boolean equals(Object obj){
        if (obj instanceof Folder){
            Folder folder = (Folder) obj;
            // TextUtils.equals treats two null paths as equal, so any two all-pictures entries
            // compare equal.
            return TextUtils.equals(folder.folderAbsPath, folderAbsPath);
        }
        return super.equals(obj);
    }
}
