/*
 * A reusable statement that empties the `model` table. It takes no bound arguments and leaves the
 * table itself in place.
 */
package com.sysator.mi9.cache.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllModelsQuery extends SharedSQLiteStatement {
    final ModelDao database;

    @Override
    public final String createQuery() {
        return "DELETE FROM model";
    }

    DeleteAllModelsQuery(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }
}
