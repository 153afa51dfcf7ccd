/*
 * Binds a Record into an INSERT OR IGNORE on more_info, filling eleven placeholders in column
 * order and binding absent nullable fields as SQL NULL. Under OR IGNORE, a row that breaks a
 * uniqueness or primary-key constraint is skipped without raising an error.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.cache.model.Record;

final class ChannelSettingInsertIgnoreAdapter2 extends EntityInsertionAdapter<Record> {
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Record entity) {
        supportSQLiteStatement.bindLong(1, entity.recordId);
        supportSQLiteStatement.bindLong(2, entity.parentId);
        if (entity.title == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, entity.title);
        }
        // The Integer count is null-checked before unboxing and then widened to long for binding.
        if (entity.count == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindLong(4, (long) entity.count.intValue());
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        supportSQLiteStatement.bindLong(5, entity.flagged ? 1 : 0);
        if (entity.note == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, entity.note);
        }
        // expiry is unboxed only after the null check, so a null never reaches bindLong.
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

    ChannelSettingInsertIgnoreAdapter2(MoreInfoDao dao, RoomDatabase __database) {
        super(__database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif(?, 0) stores NULL in abandon when recordId is 0; for an integer primary key,
        // SQLite then picks a fresh key, while any non-zero recordId is kept as given.
        return "INSERT OR IGNORE INTO `more_info` (`abandon`,`absent`,`adding`,`address_house_number`,`alternative_number`,`browser`,`collapsed_overlay`,`collapsing`,`exit_number`,`exit_number_container`,`accept`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
