/*
 * Shared Room statement deleting the old_state row whose abandon column, which the binders fill
 * from PageSummary.id, equals the bound value.
 */
package com.sysator.mi9.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbandonQuery extends SharedSQLiteStatement {
   final OldStateDao database;

   DeleteByAbandonQuery(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM old_state WHERE abandon = ?";
   }
}
