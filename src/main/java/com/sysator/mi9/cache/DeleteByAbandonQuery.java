/*
 * Holds the SQL for deleting the products row or rows whose abandon column equals the single bound
 * value.
 */
package com.sysator.mi9.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbandonQuery extends SharedSQLiteStatement {
    final ProductDao dao;

    DeleteByAbandonQuery(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM products WHERE abandon = ?";
    }
}
