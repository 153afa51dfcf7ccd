/*
 * Holds the SQL for deleting every products row whose accept equals the bound text; a bound NULL
 * matches nothing.
 */
package com.sysator.mi9.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAcceptQuery extends SharedSQLiteStatement {
    final ProductDao dao;

    DeleteByAcceptQuery(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM products WHERE accept = ?";
    }
}
