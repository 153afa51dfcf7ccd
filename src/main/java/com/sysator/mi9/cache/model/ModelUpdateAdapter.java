/*
 * Overwrites every column of the `model` row matched by a LocationRecord's ownerId, binding the
 * same twelve values in the same order as the insert adapters. With OR ABORT, a constraint
 * violation cancels this statement's changes and reports an error instead of skipping or replacing
 * the row.
 */
package com.sysator.mi9.cache.model;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sysator.mi9.channelsetting.LocationRecord;

final class ModelUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    final ModelDao database;

    @Override
    public final String createQuery() {
        // Placeholders 1 to 12 follow the SET list; the thirteenth belongs to the WHERE clause.
        return "UPDATE OR ABORT `model` SET `abandon` = ?,`abbreviation` = ?,`address` = ?,`bindings_already_cleared` = ?,`cars_in_traffic` = ?,`dashboard_presenter` = ?,`highway` = ?,`map_colors_setting` = ?,`domain_app_android` = ?,`maximized_subject` = ?,`failed_offers` = ?,`accept` = ? WHERE `abandon` = ?";
    }

    ModelUpdateAdapter(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        LocationRecord locationRecord = (LocationRecord) obj;
        // Index 1 takes ownerId as the new `abandon` value. Because index 13 matches on the same
        // ownerId, this update never changes the key column.
        supportSQLiteStatement.bindLong(1, locationRecord.ownerId);
        supportSQLiteStatement.bindLong(2, locationRecord.timestamp);
        if (locationRecord.title == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, locationRecord.title);
        }
        if (locationRecord.description == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, locationRecord.description);
        }
        if (locationRecord.rank == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long) locationRecord.rank.intValue());
        }
        if (locationRecord.address == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, locationRecord.address);
        }
        if (locationRecord.distance == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, locationRecord.distance);
        }
        supportSQLiteStatement.bindLong(8, locationRecord.startOffset);
        supportSQLiteStatement.bindLong(9, locationRecord.endOffset);
        if (locationRecord.tag == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, locationRecord.tag);
        }
        supportSQLiteStatement.bindLong(11, (long) (locationRecord.visible ? 1 : 0));
        if (locationRecord.category == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, locationRecord.category);
        }
        // A record whose ownerId matches no row updates nothing and raises no error.
        supportSQLiteStatement.bindLong(13, locationRecord.ownerId);
    }
}
