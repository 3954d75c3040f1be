/*
 * Logs the user out. It clears the stored user, resets the cached enrollment index and barcode,
 * posts event 2 on EventBus and message 90012 on RxBus, and then asks JPush to clear the alias.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class LogoutHelper {

    public static void logout(){
        // 清除用户信息
        EntityStore.saveUser(null);

        //清除报名缓存的数据
        SharedPrefs.putInt("ENROLL_INDEX", 0);
        SharedPrefs.putString("BARCODE", "");

        // 事件
        EventBus.getDefault().post(new MessageEvent(2));
        // 推送 - 清除alias
        PushAliasManager manager = new PushAliasManager(
                DgzsApp.getInstance().getApplicationContext());
        // 消息
        RxBus.getInstance().post(90012, 1);
        // clearAlias only queues a handler message, so the alias is removed asynchronously after
        // this method returns.
        manager.clearAlias();
    }
}
