/*
 * Shared Room statement deleting every old_state row whose abbreviation is below the bound value.
 */
package com.sysator.mi9.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationBelowQuery extends SharedSQLiteStatement {
   final OldStateDao database;

   DeleteByAbbreviationBelowQuery(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      // The entity binders store PageSummary.timestamp in abbreviation, so this drops rows with an
      // earlier timestamp.
      return "DELETE FROM old_state WHERE abbreviation < ?";
   }
}
