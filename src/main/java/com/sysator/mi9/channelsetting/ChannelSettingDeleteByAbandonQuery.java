/*
 * Holds a reusable Room statement that deletes the channel_setting row whose abandon, the column
 * the insert fills from pointId, equals the bound value.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Database query for class {@link ChannelSettingDao}
 */
final class ChannelSettingDeleteByAbandonQuery extends SharedSQLiteStatement {

    final ChannelSettingDao database;

    ChannelSettingDeleteByAbandonQuery(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM channel_setting WHERE abandon = ?";
    }
}
