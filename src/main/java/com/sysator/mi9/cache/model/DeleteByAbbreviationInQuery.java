/*
 * A reusable Room statement deleting `model` rows by abbreviation. Its IN list holds a single
 * placeholder, so it matches only rows equal to the one bound value.
 */
package com.sysator.mi9.cache.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationInQuery extends SharedSQLiteStatement {
    final ModelDao database;

    @Override
    public final String createQuery() {
        return "DELETE FROM model WHERE abbreviation IN (?)";
    }

    DeleteByAbbreviationInQuery(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }
}
