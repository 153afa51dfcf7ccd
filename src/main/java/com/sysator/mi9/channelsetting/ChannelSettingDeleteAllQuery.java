/*
 * Holds a reusable Room statement that empties channel_setting entirely; it takes no arguments to
 * bind.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Database query for class {@link ChannelSettingDao}
 */
final class ChannelSettingDeleteAllQuery extends SharedSQLiteStatement {

    final ChannelSettingDao database;

    ChannelSettingDeleteAllQuery(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM channel_setting";
    }
}
