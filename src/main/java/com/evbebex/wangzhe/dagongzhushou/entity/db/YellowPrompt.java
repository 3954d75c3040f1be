/*
 * One YELLOW_PROMPT row pairs an intermediary id with a long time value.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.db;

public class YellowPrompt {
    private long intermediaryId;
    private long time;
    /**
     * Boxed so it can be null before insert; a null id lets SQLite assign the key, which the DAO
     * then writes back.
     */
    private Long id;
    public YellowPrompt() {}

    public YellowPrompt(Long id, long time, long intermediaryId) {
        this.id = id;
        this.time = time;
        this.intermediaryId = intermediaryId;
    }

    public Long getId() {
        return this.id;
    }

    public long getIntermediaryId() {
        return this.intermediaryId;
    }

    public long getTime() {
        return this.time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntermediaryId(long intermediaryId) {
        this.intermediaryId = intermediaryId;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
