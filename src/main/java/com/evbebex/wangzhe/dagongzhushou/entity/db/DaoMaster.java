package com.evbebex.wangzhe.dagongzhushou.entity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.b.a_2;
import org.greenrobot.a.b.f;
import org.greenrobot.a.b_2;
import org.greenrobot.a.c.d_2;

public class DaoMaster extends b_2 {
   /**
    * The constructors and OpenHelper pass the literal 1, not this constant, so raising it alone
    * leaves the stored version unchanged.
    */
   public static final int SCHEMA_VERSION = 1;

   public DaoMaster(SQLiteDatabase database) {
      this(new f(database));
   }

   public DaoMaster(a_2 db) {
      super(db, 1);
      this.registerDaoClass(YellowPromptDao.class);
   }

   /**
    * Must cover every DAO registered in the constructor; a DAO left out here gets no table.
    */
   public static void createAllTables(a_2 db, boolean ifNotExists) {
      YellowPromptDao.createTable(db, ifNotExists);
   }

   public static void dropAllTables(a_2 db, boolean ifExists) {
      YellowPromptDao.dropTable(db, ifExists);
   }

   public static DaoSession newDevSession(Context context, String name) {
      a_2 writableDb = (new DaoMaster.DevOpenHelper(context, name)).getWritableDb();
      return (new DaoMaster(writableDb)).newSession();
   }

   public DaoSession newSession() {
      return new DaoSession(this.db, d_2.Session, this.daoConfigMap);
   }

   public DaoSession newSession(d_2 scope) {
      return new DaoSession(this.db, scope, this.daoConfigMap);
   }

   public static class DevOpenHelper extends DaoMaster.OpenHelper {
      public DevOpenHelper(Context context, String name) {
         super(context, name);
      }

      public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
         super(context, name, factory);
      }

      /**
       * Every stored row is lost on upgrade. Tables are dropped before onCreate because onCreate
       * creates without IF NOT EXISTS and would fail on a leftover table.
       */
      public void onUpgrade(a_2 db, int oldVersion, int newVersion) {
         Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
         DaoMaster.dropAllTables(db, true);
         this.onCreate(db);
      }
   }

   public abstract static class OpenHelper extends org.greenrobot.a.b.b_2 {
      public OpenHelper(Context context, String name) {
         super(context, name, 1);
      }

      public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
         super(context, name, factory, 1);
      }

      public void onCreate(a_2 db) {
         Log.i("greenDAO", "Creating tables for schema version 1");
         DaoMaster.createAllTables(db, false);
      }
   }
}
