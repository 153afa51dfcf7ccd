/*
 * Rewrites every column of the more_info row whose abandon equals the Record's recordId, using one
 * UPDATE OR ABORT with twelve placeholders. The first eleven set the columns in the same order as
 * the insert adapters, and the twelfth selects the row.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.cache.model.Record;

final class ChannelSettingUpdateAdapter2 extends EntityDeletionOrUpdateAdapter<Record> {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Record entity) {
        // Position 1 sets abandon to recordId, the same value the WHERE clause matches, so the
        // row's key is never changed by this update.
        supportSQLiteStatement.bindLong(1, entity.recordId);
        supportSQLiteStatement.bindLong(2, entity.parentId);
        if (entity.title == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, entity.title);
        }
        // A null count writes SQL NULL into address_house_number; otherwise the int is widened to
        // long.
        if (entity.count == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindLong(4, (long) entity.count.intValue());
        }
        // Written as 1 or 0 into alternative_number.
        supportSQLiteStatement.bindLong(5, entity.flagged ? 1 : 0);
        if (entity.note == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, entity.note);
        }
        // Unboxed only after the null check, so a null expiry clears collapsed_overlay instead of
        // throwing.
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
        // Position 12 is the WHERE key. For example, recordId 5 rewrites the row with abandon 5,
        // and if no such row exists nothing changes and zero rows are reported.
        supportSQLiteStatement.bindLong(12, entity.recordId);
    }

    ChannelSettingUpdateAdapter2(MoreInfoDao dao, RoomDatabase __database) {
        super(__database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Under OR ABORT, a constraint violation aborts this statement and raises an error, and
        // the changes it made are undone.
        return "UPDATE OR ABORT `more_info` SET `abandon` = ?,`absent` = ?,`adding` = ?,`address_house_number` = ?,`alternative_number` = ?,`browser` = ?,`collapsed_overlay` = ?,`collapsing` = ?,`exit_number` = ?,`exit_number_container` = ?,`accept` = ? WHERE `abandon` = ?";
    }
}
