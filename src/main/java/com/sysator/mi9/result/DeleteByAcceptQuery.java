/*
 * Reusable Room statement deleting result rows whose accept text equals the bound value; binding
 * NULL matches no row, since = with NULL is never true.
 */
package com.sysator.mi9.result;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAcceptQuery extends SharedSQLiteStatement {

    final ResultDaoImpl database;

    DeleteByAcceptQuery(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM result WHERE accept = ?";
    }
}
