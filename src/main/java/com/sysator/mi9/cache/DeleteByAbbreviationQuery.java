/*
 * Holds the SQL for deleting every products row whose abbreviation equals one bound value; IN (?)
 * with one placeholder acts as equality.
 */
package com.sysator.mi9.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbbreviationQuery extends SharedSQLiteStatement {
    final ProductDao dao;

    DeleteByAbbreviationQuery(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM products WHERE abbreviation IN (?)";
    }
}
