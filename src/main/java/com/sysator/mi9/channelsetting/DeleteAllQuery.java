/*
 * Supplies the parameterless SQL that empties the whole more_info table when MoreInfoDao acquires
 * and executes it.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllQuery extends SharedSQLiteStatement {
    final MoreInfoDao dao;

    DeleteAllQuery(final MoreInfoDao dao, final RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM more_info";
    }
}
