/*
 * Feeds CoordinateRecord objects into Room's insertion machinery for channel_setting, overwriting
 * existing rows on conflict. createQuery supplies the SQL text, and bind fills its twelve
 * placeholders from one record each time a row is inserted.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Database adapter for class {@link ChannelSettingDao}
 */
final class ChannelSettingInsertReplaceAdapter extends EntityInsertionAdapter<CoordinateRecord> {

    /**
     * Holds the owning ChannelSettingDao passed to the constructor.
     */
    final ChannelSettingDao database;

    @Override
    public final String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
        // key and insert this one in its place; nullif(?, 0) turns a pointId of 0 into NULL.
        return "INSERT OR REPLACE INTO `channel_setting` (`abandon`,`absent`,`applying_punctuation_normalization`,`area_id`,`background_texture`,`banner_container`,`camera_tilt`,`connection_suspended_cause`,`country_crossing`,`delete`,`detour_data`,`accept`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }


    @Override
    public final void bind(SupportSQLiteStatement statement, CoordinateRecord entity) {
        // The bind order matches the column list, which is shared with the ignore and update
        // adapters, so the columns and the bind calls must change together.
        statement.bindLong(1, entity.pointId);
        statement.bindLong(2, entity.sequence);
        statement.bindLong(3, entity.createdAt);
        statement.bindDouble(4, entity.latitude);
        statement.bindDouble(5, entity.longitude);
        // banner_container through accept receive label, altitude, accuracy, bearing, speed,
        // heading and formattedTime; each null value goes in as SQL NULL.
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

    ChannelSettingInsertReplaceAdapter(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }
}
