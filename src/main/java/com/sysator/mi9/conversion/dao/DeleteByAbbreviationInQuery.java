/*
 * Shared, reusable Room statement deleting conversions rows whose abbreviation, filled from
 * updatedAt by the adapters, equals the single value bound at index 1.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationInQuery extends SharedSQLiteStatement {
    final ConversionDaoImpl daoImpl;

    DeleteByAbbreviationInQuery(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM conversions WHERE abbreviation IN (?)";
    }
}
