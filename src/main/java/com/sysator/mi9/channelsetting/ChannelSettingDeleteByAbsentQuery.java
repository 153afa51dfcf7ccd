/*
 * Holds a reusable Room statement that deletes every channel_setting row whose absent column,
 * filled from sequence on insert, matches one bound value.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Database query for class {@link ChannelSettingDao}
 */
final class ChannelSettingDeleteByAbsentQuery extends SharedSQLiteStatement {

    final ChannelSettingDao database;

    ChannelSettingDeleteByAbsentQuery(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }

    @Override
    public final String createQuery() {
        // With a single placeholder, IN (?) matches exactly one value, as an equality test would.
        return "DELETE FROM channel_setting WHERE absent IN (?)";
    }
}
