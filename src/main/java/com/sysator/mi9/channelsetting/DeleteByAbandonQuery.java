/*
 * Supplies the reusable SQL that removes every more_info row whose abandon column equals the one
 * bound parameter. MoreInfoDao binds that value and runs it.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAbandonQuery extends SharedSQLiteStatement {
    final MoreInfoDao dao;

    DeleteByAbandonQuery(final MoreInfoDao dao, final RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM more_info WHERE abandon = ?";
    }
}
