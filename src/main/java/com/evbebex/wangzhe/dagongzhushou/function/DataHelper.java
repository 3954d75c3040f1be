package com.evbebex.wangzhe.dagongzhushou.function;

/**
 * Data helper held by BarCodePresenterImpl; it calls none of its members.
 */
public class DataHelper {
}
