/*
 * A reusable statement that removes `model` rows whose abbreviation, filled from timestamp by the
 * insert adapters, is below the bound cutoff. A cutoff of 1000 drops 999 and keeps 1000.
 */
package com.sysator.mi9.cache.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationBeforeQuery extends SharedSQLiteStatement {
    final ModelDao database;

    @Override
    public final String createQuery() {
        return "DELETE FROM model WHERE abbreviation < ?";
    }

    DeleteByAbbreviationBeforeQuery(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }
}
