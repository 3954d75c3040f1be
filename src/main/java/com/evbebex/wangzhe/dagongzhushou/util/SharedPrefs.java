/*
 * Static helpers for reading and writing single values in the app's default SharedPreferences,
 * reached through DgzsApp.getInstance(). Readers pass the application context and writers pass the
 * app instance. Both resolve to the same package, so they share one preferences file. Each write
 * opens its own editor and commits at once, so the next getter call sees the new value.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.annotation.SuppressLint;
import android.preference.PreferenceManager;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;

public class SharedPrefs {
    /**
     * Returns null when the key is absent.
     */
    public static String getString(String name) {
        return PreferenceManager.getDefaultSharedPreferences(DgzsApp.getInstance().getApplicationContext()).getString(name, null);
    }

    /**
     * commit() writes synchronously and blocks the calling thread until the disk write ends; the
     * annotation silences the lint check that suggests apply().
     */
    @SuppressLint("ApplySharedPref")
    public static void putInt(String name, int value) {
        PreferenceManager
                .getDefaultSharedPreferences(DgzsApp.getInstance())
                .edit()
                .putInt(name, value)
                .commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void putLong(String name, long value) {
        PreferenceManager
                .getDefaultSharedPreferences(DgzsApp.getInstance())
                .edit()
                .putLong(name, value)
                .commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void putString(String name, String value) {
        PreferenceManager
                .getDefaultSharedPreferences(DgzsApp.getInstance())
                .edit()
                .putString(name, value)
                .commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void putBoolean(String name, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(DgzsApp.getInstance())
                .edit()
                .putBoolean(name, value)
                .commit();
    }

    /**
     * Returns 0 when the key is absent, so a stored 0 and a missing key look the same.
     */
    public static long getLong(String name) {
        return PreferenceManager
                .getDefaultSharedPreferences(DgzsApp.getInstance().getApplicationContext())
                .getLong(name, 0L);
    }

    /**
     * Unlike the other getters, this one lets the caller choose the value returned for a missing
     * key.
     */
    public static boolean getBoolean(String name, boolean defaultValue) {
        return PreferenceManager
                .getDefaultSharedPreferences(DgzsApp.getInstance().getApplicationContext())
                .getBoolean(name, defaultValue);
    }

    /**
     * Has the same 0 default as getLong. A key stored as another type makes SharedPreferences
     * throw ClassCastException.
     */
    public static int getInt(String name) {
        return PreferenceManager
                .getDefaultSharedPreferences(DgzsApp.getInstance().getApplicationContext())
                .getInt(name, 0);
    }
}
