/*
 * Serializable bean for one picture: its city, file path, its position and the total count; it has
 * only getters and setters.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.io.Serializable;

/**
 * One yellow-page picture: its city, its index among that city's pictures and their count.
 */
public class YPicInfo implements Serializable {
    private String city;
    /**
     * Nothing here checks index against totalPages; callers keep them consistent.
     */
    private int index;
    private String path;
    private int totalPages;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
