/*
 * Holds the SQL that removes every products row whose abbreviation is strictly less than the bound
 * value, so equal values stay.
 */
package com.sysator.mi9.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteBelowAbbreviationQuery extends SharedSQLiteStatement {
    final ProductDao dao;

    DeleteBelowAbbreviationQuery(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM products WHERE abbreviation < ?";
    }
}
