/*
 * Writes one LocationRecord into the `model` table as a single row, binding its fields to the
 * twelve placeholders by position. If the row would break a key or uniqueness constraint, SQLite's
 * OR IGNORE drops it without an error and keeps the stored row as it was.
 */
package com.sysator.mi9.cache.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sysator.mi9.channelsetting.LocationRecord;

final class ModelInsertIgnoreAdapter extends EntityInsertionAdapter {
    final ModelDao database;

    @Override
    public final String createQuery() {
        // nullif binds NULL instead of 0 to `abandon`, so a record whose ownerId is 0 is inserted
        // without an explicit value there, while any other ownerId is stored unchanged. The order
        // of the column list fixes the indexes used in bind.
        return "INSERT OR IGNORE INTO `model` (`abandon`,`abbreviation`,`address`,`bindings_already_cleared`,`cars_in_traffic`,`dashboard_presenter`,`highway`,`map_colors_setting`,`domain_app_android`,`maximized_subject`,`failed_offers`,`accept`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    ModelInsertIgnoreAdapter(ModelDao modelDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = modelDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Index to field: 1 ownerId, 2 timestamp, 3 title, 4 description, 5 rank, 6 address, 7
        // distance, 8 startOffset, 9 endOffset, 10 tag, 11 visible, 12 category. Nullable fields
        // bind SQL NULL rather than a value.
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
        // visible is stored as 1 or 0, since SQLite has no boolean column type.
        supportSQLiteStatement.bindLong(11, (long) (locationRecord.visible ? 1 : 0));
        if (locationRecord.category == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, locationRecord.category);
        }
    }
}
