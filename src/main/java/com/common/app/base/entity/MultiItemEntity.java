package com.common.app.base.entity;

/**
 * An item of a list with several row types.
 */
public class MultiItemEntity {

    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
