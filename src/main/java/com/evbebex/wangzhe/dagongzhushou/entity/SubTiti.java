/*
 * Pairs an enid string with a name.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class SubTiti {

    /**
     * enid : 1
     */

    private String enid;
    private String name;

    public String getEnid() {
        return enid;
    }

    public String getName() {
        return name;
    }

    public void setEnid(String enid) {
        this.enid = enid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
