/*
 * Event object that carries an int type code and an optional Android Bundle. The constants give
 * one type code and the Bundle keys that go with it.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import android.os.Bundle;

public class MessageEvent {
    //=====================常量定义 B======================
    public static final int LOC_PERM_DENY = 1;
    public static final String KEY_LOC_PERM_DENY = "perm_deny";
    public static final String KEY_CITY = "city";
    public static final String KEY_DISTRICT = "district";
    //=====================常量定义 E======================

    public int type;

    /**
     * Null unless the sender assigns it. Neither constructor creates one.
     */
    public Bundle bundle;

    /**
     * Leaves type at 0, which matches no constant defined here.
     */
    public MessageEvent(){
    }

    public MessageEvent(int type){
        this.type = type;
    }
}
