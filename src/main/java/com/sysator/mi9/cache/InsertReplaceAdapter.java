/*
 * Same SQL and bindings as the ignore insert, except that a conflicting row is replaced. Binding
 * order follows the column list: primaryKey, secondaryKey, tertiaryKey, name (NULL when null),
 * then enabled as 1 or 0. nullif(?, 0) stores a primaryKey of 0 as NULL.
 */
package com.sysator.mi9.cache;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class InsertReplaceAdapter extends EntityInsertionAdapter {
    final ProductDao dao;

    InsertReplaceAdapter(ProductDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "INSERT OR REPLACE INTO `products` (`abandon`,`behavior`,`abbreviation`,`accept`,`concrete_loader`) VALUES (nullif(?, 0),?,?,?,?)";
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
    }
}
