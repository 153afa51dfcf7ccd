/*
 * Reusable Room statement deleting result rows whose abbreviation matches its single bound value;
 * with one placeholder the IN list holds exactly one element.
 */
package com.sysator.mi9.result;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationInQuery extends SharedSQLiteStatement {

    final ResultDaoImpl database;

    DeleteByAbbreviationInQuery(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM result WHERE abbreviation IN (?)";
    }
}
