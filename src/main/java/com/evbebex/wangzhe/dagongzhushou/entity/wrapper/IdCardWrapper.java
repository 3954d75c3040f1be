/*
 * Empty type with only a no-argument constructor; it holds no data.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

public class IdCardWrapper {
    public IdCardWrapper() {
    }
}
