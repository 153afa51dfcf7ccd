/*
 * Room insertion adapter that writes a PageSummary into the eleven columns of old_state with
 * INSERT OR IGNORE, so a row that would break a uniqueness constraint is skipped and the existing
 * row stays. createQuery supplies the SQL, and bind fills its eleven placeholders from the entity
 * in column order.
 */
package com.sysator.mi9.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.conversion.dao.PageSummary;

final class OldStateInsertIgnoreBinder extends EntityInsertionAdapter {
   final OldStateDao database;

   OldStateInsertIgnoreBinder(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      // nullif(?, 0) turns an id of 0 into NULL for the abandon column, while every other
      // placeholder is sent as bound.
      return "INSERT OR IGNORE INTO `old_state` (`abandon`,`alert`,`abbreviation`,`accept`,`articles`,`avoid`,`border_color`,`cache_dir_path`,`favourite_point`,`cancelable`,`click_allow`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      // Bind order fixes the mapping: id to abandon, title to alert, timestamp to abbreviation,
      // timestampText to accept, subtitle to articles, url to avoid, size to border_color,
      // position to cache_dir_path, key to favourite_point, count to cancelable and pinned to
      // click_allow.
      PageSummary summary = (PageSummary)entity;
      statement.bindLong(1, summary.id);
      if (summary.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, summary.title);
      }

      // timestamp is a primitive, so it is always bound; the nullable fields below bind NULL when
      // absent.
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

      if (pinnedFlag == null) {
         statement.bindNull(11);
      } else {
         statement.bindLong(11, pinnedFlag.intValue());
      }
   }
}
