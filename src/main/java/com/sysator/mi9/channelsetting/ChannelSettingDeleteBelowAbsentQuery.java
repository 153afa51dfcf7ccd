/*
 * Shared statement that deletes more_info rows whose absent value is strictly below the bound one.
 * For example, binding 100 removes rows at 99 and below but keeps the row at 100.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class ChannelSettingDeleteBelowAbsentQuery extends SharedSQLiteStatement {
    ChannelSettingDeleteBelowAbsentQuery(MoreInfoDao dao, RoomDatabase __database) {
        super(__database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM more_info WHERE absent < ?";
    }
}
