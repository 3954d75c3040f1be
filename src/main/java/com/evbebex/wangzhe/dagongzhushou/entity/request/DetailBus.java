package com.evbebex.wangzhe.dagongzhushou.entity.request;

/**
 * Id and name of a detail page to open, sent over RxBus.
 */
public class DetailBus {
    private long id;
    private String name;

    public DetailBus(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
