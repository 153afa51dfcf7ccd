/*
 * Holds a reusable Room statement that deletes channel_setting rows whose accept column, filled
 * from source on insert, equals the bound value.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Database query for class {@link ChannelSettingDao}
 */
final class ChannelSettingDeleteByAcceptQuery extends SharedSQLiteStatement {

    final ChannelSettingDao database;

    ChannelSettingDeleteByAcceptQuery(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }

    @Override
    public final String createQuery() {
        // A NULL in accept never equals the bound value, so those rows always survive.
        return "DELETE FROM channel_setting WHERE accept = ?";
    }
}
