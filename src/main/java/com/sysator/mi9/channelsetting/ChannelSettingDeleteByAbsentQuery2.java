/*
 * Shared statement that deletes every more_info row whose absent column equals one bound value.
 * The caller binds position 1, runs it, and returns it to the pool with release; IN with a single
 * placeholder behaves as equality.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class ChannelSettingDeleteByAbsentQuery2 extends SharedSQLiteStatement {
    ChannelSettingDeleteByAbsentQuery2(MoreInfoDao dao, RoomDatabase __database) {
        super(__database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM more_info WHERE absent IN (?)";
    }
}
