/*
 * Groups pictures of one kind: a Category code and its list of FactoryPicEntity.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

/**
 * 1：工资；2：外观；3：住宿；4：饭堂
 **/
public class FactoryPicGroupEntity {

    /**
     * Codes stored in Category; a value outside 1 to 4 matches none of them.
     */
    public static final int TYPE_SALARY = 1 ;
    public static final int TYPE_APPEARANCE = 2 ;
    public static final int TYPE_ACCOMMODATION = 3 ;
    public static final int TYPE_CAFETERIA = 4 ;
    private int Category ;
    /**
     * Null when the PicInfoList key is absent.
     */
    private List<FactoryPicEntity> PicInfoList ;

    public int getCategory() {
        return Category;
    }

    public List<FactoryPicEntity> getPicInfoList() {
        return PicInfoList;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public void setPicInfoList(List<FactoryPicEntity> picInfoList) {
        PicInfoList = picInfoList;
    }

}
