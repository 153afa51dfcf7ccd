/*
 * Room update adapter that rewrites all four columns of the result row selected by the entity's
 * abandon value; OR ABORT makes a constraint clash fail the statement and undo its changes.
 */
package com.sysator.mi9.result;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sysator.mi9.i.model.adapter.ResultEntity;

final class ResultUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    final ResultDaoImpl database;

    @Override
    public final void bind(final SupportSQLiteStatement statement,
                        final Object object) {
        final ResultEntity value = (ResultEntity) object;
        statement.bindLong(1, value.abandon);
        statement.bindLong(2, value.abbreviation);
        statement.bindLong(3, value.activation);
        if (value.accept == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.accept);
        }
        // Index 5 is the WHERE key and takes the same abandon as index 1, so the row is found and
        // rewritten under an unchanged key.
        statement.bindLong(5, value.abandon);
    }

    ResultUpdateAdapter(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `result` SET `abandon` = ?,`abbreviation` = ?,`activation` = ?,`accept` = ? WHERE `abandon` = ?";
    }
}
