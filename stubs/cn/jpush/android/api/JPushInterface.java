// Stand-in for the JPush SDK cn.jpush.android.api.JPushInterface: no push service here; alias and tags are kept in memory and every call succeeds (code 0).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static boolean debug;
    private static String alias;
    private static Set<String> tags;

    public static void init(Context context) {
        Log.d("JPushInterface", "init");
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /** A null alias or null tags leave that value as it was; "" clears the alias. */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = newTags;
        }
        if (debug) {
            Log.d("JPushInterface", "alias=" + alias + " tags=" + tags);
        }
        if (callback != null) {
            callback.gotResult(0, newAlias, newTags);
        }
    }
}
