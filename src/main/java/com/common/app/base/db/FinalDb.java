/*
 * The database is opened in the private constructor, which is reached only through create, so a
 * FinalDb always holds an open writable database. SQLiteOpenHelper compares the stored version
 * with dbVersion and calls onUpgrade, which forwards to the listener when one is set.
 */
package com.common.app.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens (creating when missing) a SQLite database; a version change goes to the listener.
 */
public class FinalDb {

    private final SQLiteDatabase db;

    private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
        db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            // No tables are created here, so a new database starts empty.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
        return new FinalDb(context, dbName, dbVersion, listener);
    }

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
