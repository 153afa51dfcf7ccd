/*
 * A reusable statement that deletes every `model` row whose accept column, filled from category by
 * the insert adapters, equals the bound value.
 */
package com.sysator.mi9.cache.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAcceptQuery extends SharedSQLiteStatement {
    final ModelDao database;

    @Override
    public final String createQuery() {
        return "DELETE FROM model WHERE accept = ?";
    }

    DeleteByAcceptQuery(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }
}
