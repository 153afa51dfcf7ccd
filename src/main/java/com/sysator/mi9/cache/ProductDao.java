/*
 * Maps rows of the products table to CacheKey objects and back, behind the BaseJsonModel methods it
 * overrides. Reads build a one-off statement, walk a Cursor and rebuild each row by column name.
 * Single-statement writes borrow a statement from one of the small query classes, and entity
 * writes go through the insert, update and delete adapters built in the constructor. Every write
 * runs inside a try whose finally calls database.endTransaction(), and database.setTransactionSuccessful() is reached only when the
 * write did not throw. The columns abandon, behavior, abbreviation, accept and concrete_loader
 * hold primaryKey, secondaryKey, tertiaryKey, name and enabled.
 */
package com.sysator.mi9.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.i.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

public final class ProductDao extends ProductDaoBase {
    /**
     * Shared by every method and handed to each adapter and query object, so all of them work
     * against the same database instance.
     */
    private final RoomDatabase database;

    /**
     * Used for single and list inserts where a row that conflicts with an existing one is skipped
     * (INSERT OR IGNORE).
     */
    private final EntityInsertionAdapter insertIgnoreAdapter;

    /**
     * Used for the same inserts, but a conflicting row is replaced instead of skipped (INSERT OR
     * REPLACE).
     */
    private final EntityInsertionAdapter insertReplaceAdapter;

    /**
     * Deletes the row whose abandon column equals the entity's primaryKey; no other field of the
     * entity is looked at.
     */
    private final EntityDeletionOrUpdateAdapter deleteEntityAdapter;

    /**
     * Rewrites all five columns of the row whose abandon equals the entity's primaryKey.
     */
    private final EntityDeletionOrUpdateAdapter updateEntityAdapter;

    /**
     * Removes rows whose abbreviation equals the bound value.
     */
    private final SharedSQLiteStatement deleteByAbbreviationQuery;

    /**
     * Removes rows whose abbreviation is strictly less than the bound value.
     */
    private final SharedSQLiteStatement deleteBelowAbbreviationQuery;

    /**
     * Removes rows by a single abandon value, without needing a whole entity.
     */
    private final SharedSQLiteStatement deleteByAbandonQuery;

    /**
     * Removes rows whose accept column equals the bound text.
     */
    private final SharedSQLiteStatement deleteByAcceptQuery;

    private final SharedSQLiteStatement deleteAllQuery;

    /**
     * Every adapter and query object gets this DAO and the same database; all are built once here
     * and kept for the DAO's lifetime.
     */
    public ProductDao(RoomDatabase __db) {
        this.database = __db;
        this.insertIgnoreAdapter = new InsertIgnoreAdapter(this, __db);
        this.insertReplaceAdapter = new InsertReplaceAdapter(this, __db);
        this.deleteEntityAdapter = new DeleteEntityAdapter(this, __db);
        this.updateEntityAdapter = new UpdateEntityAdapter(this, __db);
        this.deleteByAbbreviationQuery = new DeleteByAbbreviationQuery(this, __db);
        this.deleteBelowAbbreviationQuery = new DeleteBelowAbbreviationQuery(this, __db);
        this.deleteByAbandonQuery = new DeleteByAbandonQuery(this, __db);
        this.deleteByAcceptQuery = new DeleteByAcceptQuery(this, __db);
        this.deleteAllQuery = new DeleteAllQuery(this, __db);
    }

    /**
     * Inserts one row, skipping it on conflict; database.setTransactionSuccessful() sits inside the try after the adapter
     * call, so it is skipped if the insert throws, while database.endTransaction() in finally always runs.
     */
    private long insertIgnore(CacheKey value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long _result;
        try {
            _result = this.insertIgnoreAdapter.insertAndReturnId(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    /**
     * With a single placeholder, IN (?) behaves like abbreviation = ?. Only the first matching row
     * becomes a CacheKey; further matches are ignored, and null comes back when nothing matches.
     */
    private CacheKey queryByAbbreviation(long abbreviation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM products WHERE abbreviation IN (?)", 1);
        _statement.bindLong(1, abbreviation);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
        try {
            // Columns are located by name, so the mapping does not depend on the table's column
            // order.
            final int _cursorIndexOfPrimaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            final int _cursorIndexOfSecondaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behavior");
            final int _cursorIndexOfTertiaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            final int _cursorIndexOfEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "concrete_loader");
            final CacheKey _result;
            if (_cursor.moveToFirst()) {
                final long _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                final long _tmpSecondaryKey;
                _tmpSecondaryKey = _cursor.getLong(_cursorIndexOfSecondaryKey);
                final long _tmpTertiaryKey;
                _tmpTertiaryKey = _cursor.getLong(_cursorIndexOfTertiaryKey);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                // Any non-zero stored value counts as enabled: 1 and 2 both give true, only 0
                // gives false.
                _tmpEnabled = _tmp != 0;
                _result = new CacheKey(_tmpPrimaryKey, _tmpSecondaryKey, _tmpTertiaryKey, _tmpName, _tmpEnabled);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the statement are both released on every path, including when mapping
            // a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same bracket as insertIgnore, but a row that conflicts with an existing one is replaced
     * rather than skipped.
     */
    private long insertReplace(CacheKey value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long _result;
        try {
            _result = this.insertReplaceAdapter.insertAndReturnId(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    /**
     * Deletes by primaryKey alone, so two CacheKey objects with the same primaryKey and different
     * other fields remove the same row; returns what the adapter reports, added to a zero start.
     */
    private int delete(CacheKey value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        int _total = 0;
        try {
            _total += this.deleteEntityAdapter.handle(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _total;
    }

    /**
     * Matches the row by primaryKey and overwrites every column, including abandon itself with the
     * same value; returns what the adapter reports.
     */
    private int update(CacheKey value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        int _total = 0;
        try {
            _total += this.updateEntityAdapter.handle(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _total;
    }

    /**
     * Same mapping as queryByAbbreviation but keyed by abandon, the column the delete and update
     * adapters match on; returns the first matching row or null.
     */
    private CacheKey queryByAbandon(long abandon) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM products WHERE abandon IN (?)", 1);
        _statement.bindLong(1, abandon);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfPrimaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            final int _cursorIndexOfSecondaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behavior");
            final int _cursorIndexOfTertiaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            final int _cursorIndexOfEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "concrete_loader");
            final CacheKey _result;
            if (_cursor.moveToFirst()) {
                final long _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                final long _tmpSecondaryKey;
                _tmpSecondaryKey = _cursor.getLong(_cursorIndexOfSecondaryKey);
                final long _tmpTertiaryKey;
                _tmpTertiaryKey = _cursor.getLong(_cursorIndexOfTertiaryKey);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp != 0;
                _result = new CacheKey(_tmpPrimaryKey, _tmpSecondaryKey, _tmpTertiaryKey, _tmpName, _tmpEnabled);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A null argument is bound as NULL, and since accept = NULL is never true in SQL, such a call
     * removes no row and returns 0.
     */
    @Override
    public final int deleteByAccept(String accept) {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken from the shared query object before binding and handed back to it
        // in finally, even when execution throws.
        SupportSQLiteStatement _stmt = this.deleteByAcceptQuery.acquire();
        if (accept == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, accept);
        }
        this.database.beginTransaction();
        int _result;
        try {
            // The result is the number of rows the DELETE removed.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAcceptQuery.release(_stmt);
        }
        return _result;
    }

    @Override
    public final long insertOrReplace(BaseJsonModel entity) {
        // The cast happens before anything else, so a BaseJsonModel that is not a CacheKey throws
        // ClassCastException without reaching the database.
        return insertReplace((CacheKey) entity);
    }

    @Override
    public final List findLimited(int limit) {
        // SQLite treats a negative LIMIT as no limit, so -1 returns every row, while 0 returns an
        // empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM products LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfPrimaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            final int _cursorIndexOfSecondaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behavior");
            final int _cursorIndexOfTertiaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            final int _cursorIndexOfEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "concrete_loader");
            // Sized from the cursor's row count so the list does not grow while it is filled.
            final List<CacheKey> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CacheKey _item;
                final long _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                final long _tmpSecondaryKey;
                _tmpSecondaryKey = _cursor.getLong(_cursorIndexOfSecondaryKey);
                final long _tmpTertiaryKey;
                _tmpTertiaryKey = _cursor.getLong(_cursorIndexOfTertiaryKey);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp != 0;
                _item = new CacheKey(_tmpPrimaryKey, _tmpSecondaryKey, _tmpTertiaryKey, _tmpName, _tmpEnabled);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final List insertAll(List values) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        List _result;
        try {
            // The whole list goes through one adapter call in one bracket, so if any row throws,
            // database.setTransactionSuccessful() is skipped for the entire batch.
            _result = this.insertIgnoreAdapter.insertAndReturnIdsList(values);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    @Override
    public final int deleteByTime(long abbreviation) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByAbbreviationQuery.acquire();
        // Bound at position 1, the only placeholder in the query's SQL.
        _stmt.bindLong(1, abbreviation);
        this.database.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAbbreviationQuery.release(_stmt);
        }
        return _result;
    }

    @Override
    public final int delete(BaseJsonModel entity) {
        return delete((CacheKey) entity);
    }

    @Override
    public final List findByAccept(String accept) {
        // Unlike the single-row lookups, every matching row is returned; a null argument binds
        // NULL, matches nothing and yields an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM products WHERE accept = ?", 1);
        if (accept == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accept);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfPrimaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            final int _cursorIndexOfSecondaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behavior");
            final int _cursorIndexOfTertiaryKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            final int _cursorIndexOfEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "concrete_loader");
            final List<CacheKey> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CacheKey _item;
                final long _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                final long _tmpSecondaryKey;
                _tmpSecondaryKey = _cursor.getLong(_cursorIndexOfSecondaryKey);
                final long _tmpTertiaryKey;
                _tmpTertiaryKey = _cursor.getLong(_cursorIndexOfTertiaryKey);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmp != 0;
                _item = new CacheKey(_tmpPrimaryKey, _tmpSecondaryKey, _tmpTertiaryKey, _tmpName, _tmpEnabled);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final List insertOrReplaceAll(List values) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        List _result;
        try {
            // Like insertIgnoreAll, the whole list shares one bracket, here with
            // replace-on-conflict.
            _result = this.insertReplaceAdapter.insertAndReturnIdsList(values);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    @Override
    public final int deleteBefore(long abbreviation) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteBelowAbbreviationQuery.acquire();
        _stmt.bindLong(1, abbreviation);
        this.database.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteBelowAbbreviationQuery.release(_stmt);
        }
        return _result;
    }

    @Override
    public final int update(BaseJsonModel entity) {
        return update((CacheKey) entity);
    }

    @Override
    public final int deleteByIds(List abandons) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is rebuilt on each call because the number of placeholders depends on the list.
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM products WHERE abandon IN (");
        // The list size passed here must match the loop below, which binds one value per element
        // starting at index 1.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, abandons.size());
        String _sql = _stringBuilder.append(")").toString();
        // Compiled for this call's SQL text, since the placeholder count changes with the list
        // size.
        SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long primaryKey : (List<Long>) abandons) {
            // A null element is bound as NULL, which IN never matches, so it removes no row.
            if (primaryKey == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, primaryKey);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return _result;
    }

    @Override
    public final int deleteById(long abandon) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByAbandonQuery.acquire();
        _stmt.bindLong(1, abandon);
        this.database.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAbandonQuery.release(_stmt);
        }
        return _result;
    }

    @Override
    public final long insert(BaseJsonModel entity) {
        return insertIgnore((CacheKey) entity);
    }

    @Override
    public final int countByTime(long abbreviation) {
        // IN (?) with one value acts as equality; the 0 fallback covers a cursor that has no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM products WHERE abbreviation IN (?)", 1);
        _statement.bindLong(1, abbreviation);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                // Column 0 is the only column the COUNT query returns.
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final BaseJsonModel getByTime(long abbreviation) {
        // Returns null when no row has this abbreviation.
        return queryByAbbreviation(abbreviation);
    }

    @Override
    public final BaseJsonModel getById(long abandon) {
        return queryByAbandon(abandon);
    }
}
