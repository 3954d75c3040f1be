/*
 * Wrapper around the default SharedPreferences of the context it is given.
 */
package com.common.app.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences.
 */
public class PrefsStore {

    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Builds a new wrapper on every call; all of them read the same default preferences file.
     */
    public static PrefsStore get(Context context) {
        return new PrefsStore(context);
    }
}
