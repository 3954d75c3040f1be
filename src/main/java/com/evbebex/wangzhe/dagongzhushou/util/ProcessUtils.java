/*
 * Finds this process's name by matching its pid against the running app processes, returning ""
 * when no entry matches.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return "";
    }
}
