/*
 * Room deletion adapter that removes the old_state row whose abandon column equals the entity's
 * id; no other field of the PageSummary is read.
 */
package com.sysator.mi9.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.conversion.dao.PageSummary;

final class OldStateDeleteBinder extends EntityDeletionOrUpdateAdapter {
   final OldStateDao database;

   OldStateDeleteBinder(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `old_state` WHERE `abandon` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      // id alone selects the row, so a PageSummary with other fields changed still deletes the
      // same row.
      statement.bindLong(1, ((PageSummary)entity).id);
   }
}
