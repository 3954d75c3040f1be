/*
 * Sets or clears the JPush alias, and retries tags, by posting messages to a Handler that calls
 * JPushInterface.setAliasAndTags with the matching callback. Message 1001 carries an alias and
 * message 1002 carries a tag set. On timeout code 6002, each callback reposts the same request
 * after 60 seconds if a network is connected. Retries therefore repeat until success, another
 * error code, or loss of network. The manager keeps the application context, so delayed retries do
 * not hold an Activity.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushAliasManager {

    /**
     * The application context, set once in the constructor and used by the handler and the network
     * check.
     */
    private Context context;

    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    // An empty alias means the request was a clear, as sent by clearAlias.
                    logs = TextUtils.isEmpty(alias) ? "Clear alias success" : "Set tag and alias success: " + alias;
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.e("JPUSH", logs);
                    if (isNetworkAvailable(context)) {
                        // Reposts the same alias as message 1001 after 60000 ms. The return below
                        // skips the generic log at the end.
                        handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
                    } else {
                        AppLog.logError("JPUSH", "No network");
                    }
                    return;
                default:
                    logs = "Failed with errorCode = " + code;
                    break;
            }
            AppLog.logError("JPUSH", logs);
        }
    };

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the manager, which must have one. Every JPush call here runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    AppLog.logDebug("JPUSH", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, aliasCallback);
                    break;
                case 1002:
                    AppLog.logDebug("JPUSH", "Set tags in handler.");
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, tagsCallback);
                    break;
                default:
                    AppLog.logInfo("JPUSH", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Declared after handler, but only read when a message is handled, by which time all fields
     * are initialised.
     */
    private final TagAliasCallback tagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    AppLog.logInfo("JPUSH", logs);
                    return;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    AppLog.logInfo("JPUSH", logs);
                    if (isNetworkAvailable(context)) {
                        // Retries with the tag set returned by JPush, again as message 1002 after
                        // 60 seconds.
                        handler.sendMessageDelayed(handler.obtainMessage(1002, tags), 1000 * 60);
                    } else {
                        AppLog.logInfo("JPUSH", "No network");
                    }
                    return;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            AppLog.logError("JPUSH", logs);
        }
    };

    public PushAliasManager(Context context) {
        // Keeps only the application context, whatever kind of context is passed in.
        this.context = context.getApplicationContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network.
        return info != null && info.isConnected();
    }

    public static boolean isValidAlias(String s) {
        // Accepts one or more characters from CJK ideographs U+4E00 to U+9FA5, ASCII letters,
        // digits and the symbols _!@#$&*+=.| only. Because of the +, an empty string fails.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public void clearAlias() {
        // clear alias
        handler.sendMessage(handler.obtainMessage(1001, ""));
    }

    public void setAlias(String alias) {
        // Rejected aliases are only logged and never sent.
        if (TextUtils.isEmpty(alias)) {
            AppLog.logError("JPUSH", "alias is empty");
            return;
        }

        if (!isValidAlias(alias)) {
            AppLog.logError("JPUSH", "alias is invalid");
            return;
        }

        handler.sendMessage(handler.obtainMessage(1001, alias));
    }

}
