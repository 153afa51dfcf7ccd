/*
 * Shared Room statement deleting rows whose accept column, filled from updatedAtText by the
 * adapters, equals the value bound at index 1.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAcceptQuery extends SharedSQLiteStatement {
    final ConversionDaoImpl daoImpl;

    DeleteByAcceptQuery(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM conversions WHERE accept = ?";
    }
}
