/*
 * Deletes one CoordinateRecord from channel_setting by matching abandon against the record's
 * pointId.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Database adapter for class {@link ChannelSettingDao}
 */
final class ChannelSettingDeleteAdapter extends EntityDeletionOrUpdateAdapter<CoordinateRecord> {

    final ChannelSettingDao database;

    @Override
    public final String createQuery() {
        return "DELETE FROM `channel_setting` WHERE `abandon` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CoordinateRecord entity) {
        // Only the key is bound; the record's other fields have no effect on which row is removed.
        statement.bindLong(1, entity.pointId);
    }

    ChannelSettingDeleteAdapter(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }
}
