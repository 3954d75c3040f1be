package com.common.app.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.util.LogoutHelper;

/**
 * Keeps the application context and logs the user out when the server reports the session was
 * taken over (the token_expire broadcast).
 */
public class KickOutHandler {

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogoutHelper.logout();
                Intent login = new Intent(appContext, LoginActivity.class);
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(login);
            }
        };
        IntentFilter filter = new IntentFilter("com.evbebex.wangzhe.dagongzhushou.token_expire");
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 33 only senders holding the app's own signature permission reach it.
            appContext.registerReceiver(receiver, filter, appContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
}
