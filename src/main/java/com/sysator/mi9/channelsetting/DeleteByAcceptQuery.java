/*
 * Supplies the reusable SQL that removes more_info rows whose accept column equals the bound
 * string. A bound NULL matches no row under SQL comparison.
 */
package com.sysator.mi9.channelsetting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteByAcceptQuery extends SharedSQLiteStatement {
    final MoreInfoDao dao;

    DeleteByAcceptQuery(final MoreInfoDao dao, final RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM more_info WHERE accept = ?";
    }
}
