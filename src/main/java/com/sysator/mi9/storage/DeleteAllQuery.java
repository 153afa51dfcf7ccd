/*
 * Shared Room statement with no parameters that deletes every row of old_state, leaving the table
 * itself in place.
 */
package com.sysator.mi9.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllQuery extends SharedSQLiteStatement {
   final OldStateDao database;

   DeleteAllQuery(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM old_state";
   }
}
