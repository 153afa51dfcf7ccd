/*
 * Deletes a products row by matching abandon against the entity's primaryKey; the other fields of
 * the CacheKey play no part in which row is removed.
 */
package com.sysator.mi9.cache;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class DeleteEntityAdapter extends EntityDeletionOrUpdateAdapter {
    final ProductDao dao;

    DeleteEntityAdapter(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM `products` WHERE `abandon` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement stmt, Object cacheKey) {
        stmt.bindLong(1, ((CacheKey) cacheKey).primaryKey);
    }
}
