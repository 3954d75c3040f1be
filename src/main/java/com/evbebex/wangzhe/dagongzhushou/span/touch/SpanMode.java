/*
 * Three span modes; each SpanItem starts out with ONLY_FIRST as its mode.
 */
package com.evbebex.wangzhe.dagongzhushou.span.touch;

public enum SpanMode {
    ONLY_FIRST, ALL, ONLY_LAST
}
