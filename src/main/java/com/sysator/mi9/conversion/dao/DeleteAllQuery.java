/*
 * Shared Room statement that empties the conversions table; it takes no bound arguments and its
 * compiled form is reused across calls.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllQuery extends SharedSQLiteStatement {
    final ConversionDaoImpl daoImpl;

    DeleteAllQuery(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM conversions";
    }
}
