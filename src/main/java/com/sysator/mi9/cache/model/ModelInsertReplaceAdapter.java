/*
 * Writes one LocationRecord into the `model` table as a single row, binding its fields to the
 * twelve placeholders by position. With OR REPLACE, a stored row that conflicts on a key or unique
 * column is deleted first and the new row inserted, so the record overwrites whatever shared its
 * key.
 */
package com.sysator.mi9.cache.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sysator.mi9.channelsetting.LocationRecord;

final class ModelInsertReplaceAdapter extends EntityInsertionAdapter {
    final ModelDao database;

    @Override
    public final String createQuery() {
        // nullif sends NULL rather than 0 to `abandon`, so an ownerId of 0 gives no explicit value
        // for that column and any other ownerId is written as is. The columns are listed in the
        // order that bind fills them.
        return "INSERT OR REPLACE INTO `model` (`abandon`,`abbreviation`,`address`,`bindings_already_cleared`,`cars_in_traffic`,`dashboard_presenter`,`highway`,`map_colors_setting`,`domain_app_android`,`maximized_subject`,`failed_offers`,`accept`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    ModelInsertReplaceAdapter(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Bind order: ownerId, timestamp, title, description, rank, address, distance,
        // startOffset, endOffset, tag, visible, category. Each nullable field becomes SQL NULL
        // when absent.
        LocationRecord locationRecord = (LocationRecord) obj;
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
        // The boolean is written as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(11, (long) (locationRecord.visible ? 1 : 0));
        if (locationRecord.category == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, locationRecord.category);
        }
    }
}
