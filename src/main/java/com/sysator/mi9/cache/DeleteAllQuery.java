/*
 * Holds SQL that empties the products table, removing every row without any condition.
 */
package com.sysator.mi9.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllQuery extends SharedSQLiteStatement {
    final ProductDao dao;

    DeleteAllQuery(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM products";
    }
}
