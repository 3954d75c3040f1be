/*
 * Opens the app's FinalDb database, dagongzhushou.db, at schema version 1. This happens once, on
 * the first getInstance call, with the application instance as the context.
 */
package com.evbebex.wangzhe.dagongzhushou.cache;

import android.database.sqlite.SQLiteDatabase;

import com.common.app.base.db.FinalDb;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;

public class DatabaseHolder {

    private static DatabaseHolder instance;

    private FinalDb database;

    private DatabaseHolder() {
        this.database = FinalDb.create(DgzsApp.getInstance(), "dagongzhushou.db", false, 1, new FinalDb.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    /**
     * Creates the holder on the first call only; the database is opened in its constructor.
     */
    public static DatabaseHolder getInstance() {
        if (instance == null) {
            instance = new DatabaseHolder();
        }

        return instance;
    }

}
