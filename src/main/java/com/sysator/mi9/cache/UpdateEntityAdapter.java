/*
 * Overwrites every column of the products row whose abandon equals the entity's primaryKey; UPDATE
 * OR ABORT stops the statement on a constraint conflict.
 */
package com.sysator.mi9.cache;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class UpdateEntityAdapter extends EntityDeletionOrUpdateAdapter {
    final ProductDao dao;

    UpdateEntityAdapter(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "UPDATE OR ABORT `products` SET `abandon` = ?,`behavior` = ?,`abbreviation` = ?,`accept` = ?,`concrete_loader` = ? WHERE `abandon` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement stmt, Object cacheKey) {
        CacheKey value = (CacheKey) cacheKey;
        stmt.bindLong(1, value.primaryKey);
        stmt.bindLong(2, value.secondaryKey);
        stmt.bindLong(3, value.tertiaryKey);
        if (value.name == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.name);
        }
        stmt.bindLong(5, value.enabled ? 1 : 0);
        // Position 6 is the WHERE value and reuses primaryKey, so this update cannot move a row to
        // a new abandon value.
        stmt.bindLong(6, value.primaryKey);
    }
}
