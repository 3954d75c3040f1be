package com.evbebex.wangzhe.dagongzhushou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;

/**
 * On the home key, lets the next start of the main screen run the version check again.
 */
public class CloseDialogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            DgzsApp.getInstance().setEnabled(true);
        }
    }
}
