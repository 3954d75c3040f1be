/*
 * Maps YellowPrompt objects to the YELLOW_PROMPT table for greenDAO. The static methods build the
 * table SQL, bindValues writes an entity into a statement, and readEntity and readKey rebuild one
 * from a cursor row. All of these rely on one column order, _id, TIME, INTERMEDIARY_ID, which
 * Properties also numbers 0, 1, 2.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class YellowPromptDao extends AbstractDao<YellowPrompt, Long> {
   public static final String TABLENAME = "YELLOW_PROMPT";

   public YellowPromptDao(org.greenrobot.greendao.internal.DaoConfig config) {
      super(config);
   }

   public YellowPromptDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession session) {
      super(config, session);
   }

   public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
      String constraint;
      if(ifNotExists) {
         constraint = "IF NOT EXISTS ";
      } else {
         constraint = "";
      }

      // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS "YELLOW_PROMPT" (...). TIME and
      // INTERMEDIARY_ID are NOT NULL, matching the primitive fields.
      db.execSQL("CREATE TABLE " + constraint + "\"YELLOW_PROMPT\" (" + "\"_id\" INTEGER PRIMARY KEY ," + "\"TIME\" INTEGER NOT NULL ," + "\"INTERMEDIARY_ID\" INTEGER NOT NULL );");
   }

   public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
      StringBuilder sql = new StringBuilder();
      String constraint;
      if(ifExists) {
         constraint = "IF EXISTS ";
      } else {
         constraint = "";
      }

      db.execSQL(sql.append("DROP TABLE ").append(constraint).append("\"YELLOW_PROMPT\"").toString());
   }

   protected final void bindValues(SQLiteStatement statement, YellowPrompt entity) {
      // Bindings are cleared first so a null id leaves slot 1 NULL instead of keeping a previous
      // entity's value. SQLite then assigns the INTEGER PRIMARY KEY.
      statement.clearBindings();
      Long id = entity.getId();
      if(id != null) {
         statement.bindLong(1, id.longValue());
      }

      // Bind slots count from 1 while cursor offsets count from 0, so TIME is slot 2 here but
      // offset + 1 in readEntity.
      statement.bindLong(2, entity.getTime());
      statement.bindLong(3, entity.getIntermediaryId());
   }

   protected final void bindValues(DatabaseStatement statement, YellowPrompt entity) {
      statement.clearBindings();
      Long id = entity.getId();
      if(id != null) {
         statement.bindLong(1, id.longValue());
      }

      statement.bindLong(2, entity.getTime());
      statement.bindLong(3, entity.getIntermediaryId());
   }

   public Long getKey(YellowPrompt entity) {
      Long key;
      if(entity != null) {
         key = entity.getId();
      } else {
         key = null;
      }

      return key;
   }

   /**
    * Unlike getKey, this dereferences entity, so it needs a non-null argument.
    */
   public boolean hasKey(YellowPrompt entity) {
      boolean result;
      if(entity.getId() != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   protected final boolean isEntityUpdateable() {
      return true;
   }

   public YellowPrompt readEntity(Cursor cursor, int offset) {
      Long id;
      // offset is where this entity's columns start in the row; with offset 3, id is column 3,
      // time 4 and intermediaryId 5.
      if(cursor.isNull(offset + 0)) {
         id = null;
      } else {
         id = Long.valueOf(cursor.getLong(offset + 0));
      }

      return new YellowPrompt(id, cursor.getLong(offset + 1), cursor.getLong(offset + 2));
   }

   public void readEntity(Cursor cursor, YellowPrompt entity, int offset) {
      Long id;
      if(cursor.isNull(offset + 0)) {
         id = null;
      } else {
         id = Long.valueOf(cursor.getLong(offset + 0));
      }

      entity.setId(id);
      entity.setTime(cursor.getLong(offset + 1));
      entity.setIntermediaryId(cursor.getLong(offset + 2));
   }

   public Long readKey(Cursor cursor, int offset) {
      Long key;
      if(cursor.isNull(offset + 0)) {
         key = null;
      } else {
         key = Long.valueOf(cursor.getLong(offset + 0));
      }

      return key;
   }

   protected final Long updateKeyAfterInsert(YellowPrompt entity, long rowId) {
      // Writes the SQLite row id back into the entity so later updates and deletes on it target
      // that row.
      entity.setId(Long.valueOf(rowId));
      return Long.valueOf(rowId);
   }

   public static class Properties {
      /**
       * Ordinals are column positions, declared out of order: Time is 1 and IntermediaryId is 2,
       * matching the table rather than the field order.
       */
      public static final Property Id = new Property(0, Long.class, "id", true, "_id");
      public static final Property IntermediaryId = new Property(2, Long.TYPE, "intermediaryId", false, "INTERMEDIARY_ID");
      public static final Property Time = new Property(1, Long.TYPE, "time", false, "TIME");
   }
}
