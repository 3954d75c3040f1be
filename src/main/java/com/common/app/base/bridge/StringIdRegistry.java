/*
 * Lazily creates a single registry that gives each distinct key a sequential number string,
 * starting at "1", and keeps it for the life of the process. Registering "a", then "b", then "a"
 * yields "1", "2" and "1" again.
 */
package com.common.app.base.bridge;

import java.util.HashMap;

/**
 * 字段ID 注册表
 * 注册字段ID索引
 */
public class StringIdRegistry {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile StringIdRegistry instance;

    private static HashMap<String, String> idMap;
    private static int counter = 0;

    /**
     * 获取registry
     */
    public static StringIdRegistry getInstance() {
        if (instance == null) {
            synchronized (StringIdRegistry.class) {
                if (instance == null) {
                    instance = new StringIdRegistry();
                }
            }
        }
        return instance;
    }

    private StringIdRegistry() {
        idMap = new HashMap<>();
    }

    /**
     * 未注册的key分配递增编号，返回整个映射表
     */
    public HashMap<String, String> register(String key) {
        if (!idMap.containsKey(key)) {
            String value = String.valueOf(++counter);
            idMap.put(key, value);
        }
        // Returns the live map, so later registrations show up in maps returned earlier.
        return idMap;
    }

}
