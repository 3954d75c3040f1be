package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

/**
 * A group of the factory's Remuneration JSON: its key/value items.
 */
public class FactoryInfoEntity {
    private List<FactoryItemInfoEntity> Value;

    public List<FactoryItemInfoEntity> getValue() {
        return Value;
    }
}
