/*
 * Reusable Room statement with no parameters that deletes every row of the result table while
 * leaving the table itself in place.
 */
package com.sysator.mi9.result;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllResultsQuery extends SharedSQLiteStatement {

    final ResultDaoImpl database;

    DeleteAllResultsQuery(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM result";
    }
}
