/*
 * Shared Room statement deleting old_state rows whose accept column, filled from
 * PageSummary.timestampText by the binders, equals the bound value.
 */
package com.sysator.mi9.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAcceptQuery extends SharedSQLiteStatement {
   final OldStateDao database;

   DeleteByAcceptQuery(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM old_state WHERE accept = ?";
   }
}
