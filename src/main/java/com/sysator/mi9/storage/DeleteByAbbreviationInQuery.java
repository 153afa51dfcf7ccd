/*
 * Shared Room statement deleting old_state rows whose abbreviation matches one bound value.
 */
package com.sysator.mi9.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationInQuery extends SharedSQLiteStatement {
   final OldStateDao database;

   DeleteByAbbreviationInQuery(OldStateDao dao, RoomDatabase roomDatabase) {
      super(roomDatabase);
      this.database = dao;
   }

   @Override
   public final String createQuery() {
      // With a single placeholder the IN list holds one value and behaves like equality.
      return "DELETE FROM old_state WHERE abbreviation IN (?)";
   }
}
