/*
 * Room insertion adapter binding the four columns of a ResultEntity into INSERT OR REPLACE on
 * result: a row that clashes on a uniqueness constraint is deleted and the new row inserted in its
 * place.
 */
package com.sysator.mi9.result;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sysator.mi9.i.model.adapter.ResultEntity;

final class ResultInsertReplaceAdapter extends EntityInsertionAdapter {

    final ResultDaoImpl database;

    @Override
    public final void bind(final SupportSQLiteStatement statement,
                        final Object object) {
        final ResultEntity value = (ResultEntity) object;
        // Passed through nullif in the query, so 0 becomes NULL and any other value is stored as
        // given.
        statement.bindLong(1, value.abandon);
        statement.bindLong(2, value.abbreviation);
        statement.bindLong(3, value.activation);
        if (value.accept == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.accept);
        }
    }

    ResultInsertReplaceAdapter(final ResultDaoImpl database_, final RoomDatabase database) {
        super(database);
        this.database = database_;
    }

    @Override
    public final String createQuery() {
        // Placeholders follow the column order, so bind must keep indexes 1 to 4 in step with this
        // column list.
        return "INSERT OR REPLACE INTO `result` (`abandon`,`abbreviation`,`activation`,`accept`) VALUES (nullif(?, 0),?,?,?)";
    }
}
