/*
 * Sets up the greenDAO schema, version 1, whose only table is YELLOW_PROMPT. The constructor
 * registers YellowPromptDao in the config map that newSession hands to DaoSession, so a DaoMaster
 * must exist before any session. OpenHelper creates the table on a new database, and DevOpenHelper
 * rebuilds it on upgrade.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
   public static final int SCHEMA_VERSION = 1;

   public DaoMaster(SQLiteDatabase database) {
      this(new StandardDatabase(database));
   }

   public DaoMaster(Database db) {
      super(db, 1);
      this.registerDaoClass(YellowPromptDao.class);
   }

   public static void createAllTables(Database db, boolean ifNotExists) {
      YellowPromptDao.createTable(db, ifNotExists);
   }

   public static void dropAllTables(Database db, boolean ifExists) {
      YellowPromptDao.dropTable(db, ifExists);
   }

   public static DaoSession newDevSession(Context context, String name) {
      // Opens the named database through DevOpenHelper, so an upgrade triggered here wipes the
      // stored rows.
      Database writableDb = (new DaoMaster.DevOpenHelper(context, name)).getWritableDb();
      return (new DaoMaster(writableDb)).newSession();
   }

   public DaoSession newSession() {
      // Session scope caches loaded entities by key, so repeated loads of one row return the same
      // object until clear() is called.
      return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
   }

   public DaoSession newSession(IdentityScopeType scope) {
      return new DaoSession(this.db, scope, this.daoConfigMap);
   }

   public static class DevOpenHelper extends DaoMaster.OpenHelper {
      public DevOpenHelper(Context context, String name) {
         super(context, name);
      }

      public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
         super(context, name, factory);
      }

      public void onUpgrade(Database db, int oldVersion, int newVersion) {
         Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
         // IF EXISTS keeps a missing table from failing the upgrade; every row is lost before
         // onCreate recreates the empty table.
         DaoMaster.dropAllTables(db, true);
         this.onCreate(db);
      }
   }

   public abstract static class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
      public OpenHelper(Context context, String name) {
         super(context, name, 1);
      }

      public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
         super(context, name, factory, 1);
      }

      public void onCreate(Database db) {
         Log.i("greenDAO", "Creating tables for schema version 1");
         // ifNotExists is false here, so this CREATE throws if YELLOW_PROMPT already exists.
         DaoMaster.createAllTables(db, false);
      }
   }
}
