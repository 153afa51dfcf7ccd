/*
 * Binds a Record into an INSERT OR REPLACE on more_info, with the same eleven-column order and
 * null handling as the ignore variant. Under OR REPLACE, an existing row that conflicts on a
 * unique or primary key is deleted first and the new row is then written in its place.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.cache.model.Record;

final class ChannelSettingInsertReplaceAdapter2 extends EntityInsertionAdapter<Record> {
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Record entity) {
        supportSQLiteStatement.bindLong(1, entity.recordId);
        supportSQLiteStatement.bindLong(2, entity.parentId);
        if (entity.title == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, entity.title);
        }
        // A null count becomes SQL NULL; any other count is unboxed and widened from int to long.
        if (entity.count == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindLong(4, (long) entity.count.intValue());
        }
        // flagged is written as 1 for true and 0 for false, since SQLite has no boolean type.
        supportSQLiteStatement.bindLong(5, entity.flagged ? 1 : 0);
        if (entity.note == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, entity.note);
        }
        // The null check comes before the unboxing bind, so a missing expiry is stored as NULL
        // rather than throwing.
        if (entity.expiry == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, entity.expiry);
        }
        if (entity.owner == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, entity.owner);
        }
        if (entity.category == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, entity.category);
        }
        if (entity.label == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, entity.label);
        }
        if (entity.value == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, entity.value);
        }
    }

    ChannelSettingInsertReplaceAdapter2(MoreInfoDao dao, RoomDatabase __database) {
        super(__database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // With nullif, recordId 0 inserts a new row under a key SQLite chooses, while a non-zero
        // recordId that already exists replaces that stored row.
        return "INSERT OR REPLACE INTO `more_info` (`abandon`,`absent`,`adding`,`address_house_number`,`alternative_number`,`browser`,`collapsed_overlay`,`collapsing`,`exit_number`,`exit_number_container`,`accept`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
