/*
 * Wraps Android's error, info and debug logging so each call writes only while AppFlags.DEBUG is
 * true and does nothing otherwise.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.util.Log;

import com.evbebex.wangzhe.dagongzhushou.AppFlags;

public class AppLog {

    public static void logError(String TAG, String msg)
    {
        if (AppFlags.DEBUG)
            Log.e(TAG, msg);
    }

    public static void logInfo(String TAG, String msg)
    {
        if (AppFlags.DEBUG)
            Log.i(TAG, msg);
    }

    public static void logDebug(String TAG, String msg)
    {
        if (AppFlags.DEBUG)
            Log.d(TAG, msg);
    }
}
