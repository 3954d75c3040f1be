/*
 * Holds a debug switch parsed from a string literal, which yields true.
 */
package com.evbebex.wangzhe.dagongzhushou;

public final class AppFlags {

    public static final boolean DEBUG = Boolean.parseBoolean("true");

}
