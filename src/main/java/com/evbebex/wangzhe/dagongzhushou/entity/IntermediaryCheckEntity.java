/*
 * Holds an id and two int flags read from the lowercase keys id, isValid and shouldShow; the flags
 * are raw numbers, not booleans, and default to 0 when missing.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class IntermediaryCheckEntity {
    private long id;
    // 是否可用
    private int isValid;
    // 是否显示中介免费服务
    private int shouldShow;

    public long getId() {
        return id;
    }

    public int getIsValid() {
        return isValid;
    }

    public int getShouldShow() {
        return shouldShow;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setShouldShow(int shouldShow) {
        this.shouldShow = shouldShow;
    }
}
