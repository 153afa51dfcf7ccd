/*
 * Room insertion adapter that writes a PageSummary into old_state with INSERT OR REPLACE, so under
 * SQLite's conflict rule a clashing row is deleted and the new one is stored in its place. Its SQL
 * and binding match the insert-or-ignore adapter column for column; only the conflict clause
 * differs.
 */
package com.sysator.mi9.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.conversion.dao.PageSummary;

final class OldStateInsertReplaceBinder extends EntityInsertionAdapter {
   final OldStateDao database;

   OldStateInsertReplaceBinder(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      // As with the ignore variant, nullif(?, 0) sends an id of 0 as NULL into abandon.
      return "INSERT OR REPLACE INTO `old_state` (`abandon`,`alert`,`abbreviation`,`accept`,`articles`,`avoid`,`border_color`,`cache_dir_path`,`favourite_point`,`cancelable`,`click_allow`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      PageSummary summary = (PageSummary)entity;
      // Index 1 carries id into abandon, and indices 2 to 11 follow the column list: title,
      // timestamp, timestampText, subtitle, url, size, position, key, count, pinned.
      statement.bindLong(1, summary.id);
      if (summary.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, summary.title);
      }

      // The primitive timestamp is bound unconditionally; each boxed field binds NULL when it is
      // null.
      statement.bindLong(3, summary.timestamp);
      if (summary.timestampText == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, summary.timestampText);
      }

      if (summary.subtitle == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, summary.subtitle);
      }

      if (summary.url == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, summary.url);
      }

      if (summary.size == null) {
         statement.bindNull(7);
      } else {
         statement.bindLong(7, summary.size);
      }

      if (summary.position == null) {
         statement.bindNull(8);
      } else {
         statement.bindLong(8, summary.position);
      }

      if (summary.key == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, summary.key);
      }

      if (summary.count == null) {
         statement.bindNull(10);
      } else {
         statement.bindLong(10, summary.count);
      }

      // The boolean is stored as 0/1, or NULL when absent.
      Boolean pinned = summary.pinned;
      Integer pinnedFlag = null;
      if (pinned != null) {
         int flag;
         if (pinned) {
            flag = 1;
         } else {
            flag = 0;
         }

         pinnedFlag = flag;
      }

      int pinnedValue;
      if (pinnedFlag == null) {
         statement.bindNull(11);
      } else {
         pinnedValue = pinnedFlag;
         statement.bindLong(11, pinnedValue);
      }

   }
}
