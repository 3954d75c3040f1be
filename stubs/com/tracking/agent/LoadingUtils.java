// Stand-in for the analytics agent's page tracking (com.tracking.agent.LoadingUtils, MobclickAgent-like onResume/onPause): remembers the resumed page and logs.
package com.tracking.agent;

import android.app.Activity;
import android.util.Log;

public class LoadingUtils {

    private static String currentPage;

    public static void onResume(Activity activity) {
        currentPage = activity.getClass().getSimpleName();
        Log.d("LoadingUtils", "page start " + currentPage);
    }

    public static void onPause(Activity activity) {
        Log.d("LoadingUtils", "page end " + activity.getClass().getSimpleName());
        currentPage = null;
    }
}
