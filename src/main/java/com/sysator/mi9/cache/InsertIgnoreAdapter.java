/*
 * Supplies the SQL and bindings for inserting a CacheKey as a products row, skipping any row that
 * conflicts with an existing one. nullif(?, 0) stores a primaryKey of 0 as NULL in abandon, while
 * any other value, such as 7, is stored as given.
 */
package com.sysator.mi9.cache;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class InsertIgnoreAdapter extends EntityInsertionAdapter {
    final ProductDao dao;

    InsertIgnoreAdapter(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "INSERT OR IGNORE INTO `products` (`abandon`,`behavior`,`abbreviation`,`accept`,`concrete_loader`) VALUES (nullif(?, 0),?,?,?,?)";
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
        // enabled is stored as 1 or 0.
        stmt.bindLong(5, value.enabled ? 1 : 0);
    }
}
