/*
 * Three vertical alignments; each SpanItem starts out aligned to BOTTOM.
 */
package com.evbebex.wangzhe.dagongzhushou.span.touch;

public enum VerticalAlign {
    TOP, CENTER, BOTTOM
}
