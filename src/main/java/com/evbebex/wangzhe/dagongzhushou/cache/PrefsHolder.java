/*
 * Holds one PrefsStore obtained from KickOutHandler.appContext. It is created on the first
 * getInstance call, so that context must be set by then.
 */
package com.evbebex.wangzhe.dagongzhushou.cache;

import com.common.app.base.util.KickOutHandler;
import com.common.app.base.util.PrefsStore;

public class PrefsHolder {

    private static PrefsHolder instance;

    private PrefsStore prefs;

    private PrefsHolder() {
        this.prefs = PrefsStore.get(KickOutHandler.appContext);
    }

    public static PrefsHolder getInstance() {
        if (instance == null) {
            instance = new PrefsHolder();
        }

        return instance;
    }

}
