// Stand-in for the loading-indicator helper com.widget.loading.LoadingUtils: dismiss() hides its indicator; nothing in the app shows one, so it only logs.
package com.widget.loading;

import android.util.Log;

public class LoadingUtils {

    public static void dismiss() {
        Log.d("LoadingUtils", "dismiss");
    }
}
