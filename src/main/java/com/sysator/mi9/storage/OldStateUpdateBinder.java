/*
 * Room update adapter that rewrites every column of the old_state row whose abandon matches the
 * entity's id. It uses UPDATE OR ABORT, so a constraint failure aborts the statement and undoes
 * its changes. bind fills the eleven SET placeholders in column order and then the WHERE
 * placeholder.
 */
package com.sysator.mi9.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.conversion.dao.PageSummary;

final class OldStateUpdateBinder extends EntityDeletionOrUpdateAdapter {
   final OldStateDao database;

   OldStateUpdateBinder(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      // Unlike the inserts there is no nullif here, so an id of 0 is written and matched as 0.
      return "UPDATE OR ABORT `old_state` SET `abandon` = ?,`alert` = ?,`abbreviation` = ?,`accept` = ?,`articles` = ?,`avoid` = ?,`border_color` = ?,`cache_dir_path` = ?,`favourite_point` = ?,`cancelable` = ?,`click_allow` = ? WHERE `abandon` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      PageSummary summary = (PageSummary)entity;
      // Parameters 1 and 12 both take id, so this update never changes a row's abandon value.
      statement.bindLong(1, summary.id);
      if (summary.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, summary.title);
      }

      // Columns 2 to 11 take title, timestamp, timestampText, subtitle, url, size, position, key,
      // count and pinned in that order; only timestamp is primitive and always bound.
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
         // A null pinned leaves click_allow NULL rather than 0.
         statement.bindNull(11);
      } else {
         pinnedValue = pinnedFlag;
         statement.bindLong(11, pinnedValue);
      }

      // Parameter of the WHERE clause.
      statement.bindLong(12, summary.id);
   }
}
