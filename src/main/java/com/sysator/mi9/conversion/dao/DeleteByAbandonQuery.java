/*
 * Shared Room statement deleting the conversions row whose abandon column, which the adapters fill
 * from id, equals the value bound at index 1.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbandonQuery extends SharedSQLiteStatement {
    final ConversionDaoImpl daoImpl;

    DeleteByAbandonQuery(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM conversions WHERE abandon = ?";
    }
}
