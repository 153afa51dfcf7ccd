/*
 * Deletes the `model` row whose `abandon` equals the given LocationRecord's ownerId; no other
 * field takes part in matching.
 */
package com.sysator.mi9.cache.model;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sysator.mi9.channelsetting.LocationRecord;

final class ModelDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    final ModelDao database;

    @Override
    public final String createQuery() {
        return "DELETE FROM `model` WHERE `abandon` = ?";
    }

    ModelDeleteAdapter(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only ownerId is bound, so a record whose other fields are stale still removes the stored
        // row.
        supportSQLiteStatement.bindLong(1, ((LocationRecord) obj).ownerId);
    }
}
