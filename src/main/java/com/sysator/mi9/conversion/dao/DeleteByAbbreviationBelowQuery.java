/*
 * Shared Room statement deleting rows whose abbreviation, filled from updatedAt, is below the
 * bound value; binding 100 removes a row holding 99 but keeps one holding 100.
 */
package com.sysator.mi9.conversion.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationBelowQuery extends SharedSQLiteStatement {
    final ConversionDaoImpl daoImpl;

    DeleteByAbbreviationBelowQuery(ConversionDaoImpl conversionDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.daoImpl = conversionDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM conversions WHERE abbreviation < ?";
    }
}
