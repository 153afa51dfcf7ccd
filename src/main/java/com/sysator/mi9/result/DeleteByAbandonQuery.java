/*
 * Reusable Room statement deleting result rows whose abandon equals the bound value; rows whose
 * abandon is NULL are never matched by =.
 */
package com.sysator.mi9.result;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbandonQuery extends SharedSQLiteStatement {

    final ResultDaoImpl database;

    DeleteByAbandonQuery(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM result WHERE abandon = ?";
    }
}
