/*
 * Room insertion adapter that binds a ResultEntity's four columns into an INSERT OR IGNORE on the
 * result table, so a row clashing with a uniqueness constraint is dropped without an error instead
 * of being stored.
 */
package com.sysator.mi9.result;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sysator.mi9.i.model.adapter.ResultEntity;

final class ResultInsertIgnoreAdapter extends EntityInsertionAdapter {

    final ResultDaoImpl database;

    @Override
    public final void bind(final SupportSQLiteStatement statement,
                        final Object object) {
        final ResultEntity value = (ResultEntity) object;
        // The query passes this value through nullif, so an abandon of 0 is stored as NULL while 5
        // is stored as 5.
        statement.bindLong(1, value.abandon);
        statement.bindLong(2, value.abbreviation);
        statement.bindLong(3, value.activation);
        // accept is the only column bound here that may be null, so it is bound as SQL NULL
        // explicitly instead of through bindString.
        if (value.accept == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.accept);
        }
    }

    ResultInsertIgnoreAdapter(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `result` (`abandon`,`abbreviation`,`activation`,`accept`) VALUES (nullif(?, 0),?,?,?)";
    }
}
