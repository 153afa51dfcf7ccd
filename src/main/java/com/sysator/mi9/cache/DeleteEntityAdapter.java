/*
 * Deletes a products row by matching abandon against the entity's primaryKey; the other fields of
 * the CacheKey play no part in which row is removed.
 */
package com.sysator.mi9.cache;

import androidx.room.b_2;
import androidx.room.j;
import androidx.sqlite.db.SupportSQLiteStatement;

final class DeleteEntityAdapter extends b_2 {
    final ProductDao dao;

    DeleteEntityAdapter(ProductDao dao, j database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String a() {
        return "DELETE FROM `products` WHERE `abandon` = ?";
    }

    @Override
    public final void a(SupportSQLiteStatement stmt, Object cacheKey) {
        stmt.bindLong(1, ((CacheKey) cacheKey).primaryKey);
    }
}
