/*
 * Updates a channel_setting row from a CoordinateRecord through Room's update adapter, rewriting
 * all twelve columns of the row whose abandon equals the record's pointId. bind fills placeholders
 * 1 to 12 in the same column order as the insert adapters, and fills 13 with the key for the WHERE
 * clause.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Database adapter for class {@link ChannelSettingDao}
 */
final class ChannelSettingUpdateAdapter extends EntityDeletionOrUpdateAdapter<CoordinateRecord> {

    /**
     * Holds the owning ChannelSettingDao passed to the constructor.
     */
    final ChannelSettingDao database;

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its own changes;
        // abandon is set to the same value it is matched on, so the key stays unchanged.
        return "UPDATE OR ABORT `channel_setting` SET `abandon` = ?,`absent` = ?,`applying_punctuation_normalization` = ?,`area_id` = ?,`background_texture` = ?,`banner_container` = ?,`camera_tilt` = ?,`connection_suspended_cause` = ?,`country_crossing` = ?,`delete` = ?,`detour_data` = ?,`accept` = ? WHERE `abandon` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CoordinateRecord entity) {
        // Placeholders 1 to 12 mirror the insert order, except that pointId is bound directly,
        // without nullif.
        statement.bindLong(1, entity.pointId);
        statement.bindLong(2, entity.sequence);
        statement.bindLong(3, entity.createdAt);
        statement.bindDouble(4, entity.latitude);
        statement.bindDouble(5, entity.longitude);
        // Null fields become SQL NULL rather than being skipped, so a null in the record clears
        // the stored column.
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
        // The thirteenth placeholder selects the row; when no row matches, the update changes
        // nothing.
        statement.bindLong(13, entity.pointId);
    }

    ChannelSettingUpdateAdapter(ChannelSettingDao channelSettingDao, RoomDatabase database) {
        super(database);
        this.database = channelSettingDao;
    }
}
