/*
 * Holds a reusable Room statement that deletes channel_setting rows whose
 * applying_punctuation_normalization, filled from createdAt on insert, is below a bound limit.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Database query for class {@link ChannelSettingDao}
 */
final class ChannelSettingDeleteBeforeQuery extends SharedSQLiteStatement {

    final ChannelSettingDao database;

    ChannelSettingDeleteBeforeQuery(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }

    @Override
    public final String createQuery() {
        // The comparison is strict: a limit of 1000 deletes 999 but keeps 1000, and rows holding
        // NULL there are kept.
        return "DELETE FROM channel_setting WHERE applying_punctuation_normalization < ?";
    }
}
