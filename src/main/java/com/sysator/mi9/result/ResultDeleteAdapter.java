/*
 * Room deletion adapter that removes the result row whose abandon column equals the entity's
 * abandon value; only that key is bound, so the entity's other fields play no part in the match.
 */
package com.sysator.mi9.result;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sysator.mi9.i.model.adapter.ResultEntity;

final class ResultDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    final ResultDaoImpl database;

    @Override
    public final void bind(final SupportSQLiteStatement statement,
                        final Object object) {
        final ResultEntity value = (ResultEntity) object;
        // An abandon of 0 matches only a row holding 0; rows stored through the nullif inserts
        // hold NULL instead, which = never matches.
        statement.bindLong(1, value.abandon);
    }

    ResultDeleteAdapter(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `result` WHERE `abandon` = ?";
    }
}
