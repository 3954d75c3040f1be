package com.evbebex.wangzhe.dagongzhushou.entity;

/**
 * Server time in epoch seconds.
 */
public class ServerTimestampEntity {
    private long TimeStamp;

    public long getTimestamp() {
        return TimeStamp;
    }
}
