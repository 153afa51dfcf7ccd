/*
 * Reusable Room statement deleting result rows whose abbreviation is strictly below the bound
 * value: binding 100 removes a row with 99 and keeps one with 100.
 */
package com.sysator.mi9.result;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationBeforeQuery extends SharedSQLiteStatement {

    final ResultDaoImpl database;

    DeleteByAbbreviationBeforeQuery(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM result WHERE abbreviation < ?";
    }
}
