/*
 * Feeds CoordinateRecord objects into Room's insertion machinery for the channel_setting table,
 * silently skipping rows that conflict. createQuery supplies the SQL text, and bind fills its
 * twelve placeholders from one record per execution.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Database adapter for class {@link ChannelSettingDao}
 */
final class ChannelSettingInsertIgnoreAdapter extends EntityInsertionAdapter<CoordinateRecord> {

    /**
     * Holds the owning ChannelSettingDao passed to the constructor.
     */
    final ChannelSettingDao database;

    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite drop a row that would violate a constraint instead of failing the
        // insert; nullif(?, 0) stores NULL in abandon when pointId is 0, so 0 becomes NULL while 7
        // stays 7.
        return "INSERT OR IGNORE INTO `channel_setting` (`abandon`,`absent`,`applying_punctuation_normalization`,`area_id`,`background_texture`,`banner_container`,`camera_tilt`,`connection_suspended_cause`,`country_crossing`,`delete`,`detour_data`,`accept`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }


    @Override
    public final void bind(SupportSQLiteStatement statement, CoordinateRecord entity) {
        // Placeholder indexes are 1-based and follow the column list: abandon takes pointId,
        // absent takes sequence, applying_punctuation_normalization takes createdAt, area_id takes
        // latitude and background_texture takes longitude.
        statement.bindLong(1, entity.pointId);
        statement.bindLong(2, entity.sequence);
        statement.bindLong(3, entity.createdAt);
        statement.bindDouble(4, entity.latitude);
        statement.bindDouble(5, entity.longitude);
        // Boxed fields are bound with bindNull when null because they cannot be unboxed; Float
        // values are unboxed and widened to double for bindDouble.
        if (entity.label == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.label);
        }
        if (entity.altitude == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, entity.altitude);
        }
        if (entity.accuracy == null) {
            statement.bindNull(8);
        } else {
            statement.bindDouble(8, entity.accuracy);
        }
        if (entity.bearing == null) {
            statement.bindNull(9);
        } else {
            statement.bindDouble(9, entity.bearing);
        }
        if (entity.speed == null) {
            statement.bindNull(10);
        } else {
            statement.bindDouble(10, entity.speed);
        }
        if (entity.heading == null) {
            statement.bindNull(11);
        } else {
            statement.bindDouble(11, entity.heading);
        }
        if (entity.formattedTime == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.formattedTime);
        }
    }

    ChannelSettingInsertIgnoreAdapter(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }
}
