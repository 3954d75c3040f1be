package com.evbebex.wangzhe.dagongzhushou.entity;

/**
 * One label and text of the factory's Remuneration JSON.
 */
public class FactoryItemInfoEntity {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }
}
