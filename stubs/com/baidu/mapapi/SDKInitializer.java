// Stand-in for the Baidu Map SDK com.baidu.mapapi.SDKInitializer: records the settings and logs.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        Log.d("SDKInitializer", "initialize");
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
