/*
 * A reusable statement that deletes `model` rows whose abandon, the column filled from ownerId,
 * equals the bound value.
 */
package com.sysator.mi9.cache.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbandonQuery extends SharedSQLiteStatement {
    final ModelDao database;

    @Override
    public final String createQuery() {
        return "DELETE FROM model WHERE abandon = ?";
    }

    DeleteByAbandonQuery(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }
}
