/*
 * Deletes the single more_info row whose abandon column equals the Record's recordId. Only the key
 * is bound, so the record's other fields do not affect which row is removed.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.cache.model.Record;

final class ChannelSettingDeleteAdapter2 extends EntityDeletionOrUpdateAdapter<Record> {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Record entity) {
        // recordId fills the one placeholder in the WHERE clause; a recordId that no row holds
        // deletes nothing.
        supportSQLiteStatement.bindLong(1, entity.recordId);
    }

    ChannelSettingDeleteAdapter2(MoreInfoDao dao, RoomDatabase __database) {
        super(__database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `more_info` WHERE `abandon` = ?";
    }
}
