/*
 * Maps rows of the products table to CacheKey objects and back, behind the CacheEntity methods it
 * overrides. Reads build a one-off statement, walk a Cursor and rebuild each row by column name.
 * Single-statement writes borrow a statement from one of the small query classes, and entity
 * writes go through the insert, update and delete adapters built in the constructor. Every write
 * runs inside a try whose finally calls database.g(), and database.h() is reached only when the
 * write did not throw. The columns abandon, behavior, abbreviation, accept and concrete_loader
 * hold primaryKey, secondaryKey, tertiaryKey, name and enabled.
 */
package com.sysator.mi9.cache;

import android.database.Cursor;

import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.domain.model.CacheEntity;

import java.util.ArrayList;
import java.util.List;

public final class ProductDao extends ProductDaoBase {
    /**
     * Shared by every method and handed to each adapter and query object, so all of them work
     * against the same database instance.
     */
    private final j database;

    /**
     * Used for single and list inserts where a row that conflicts with an existing one is skipped
     * (INSERT OR IGNORE).
     */
    private final c_2 insertIgnoreAdapter;

    /**
     * Used for the same inserts, but a conflicting row is replaced instead of skipped (INSERT OR
     * REPLACE).
     */
    private final c_2 insertReplaceAdapter;

    /**
     * Deletes the row whose abandon column equals the entity's primaryKey; no other field of the
     * entity is looked at.
     */
    private final b_2 deleteEntityAdapter;

    /**
     * Rewrites all five columns of the row whose abandon equals the entity's primaryKey.
     */
    private final b_2 updateEntityAdapter;

    /**
     * Removes rows whose abbreviation equals the bound value.
     */
    private final p deleteByAbbreviationQuery;

    /**
     * Removes rows whose abbreviation is strictly less than the bound value.
     */
    private final p deleteBelowAbbreviationQuery;

    /**
     * Removes rows by a single abandon value, without needing a whole entity.
     */
    private final p deleteByAbandonQuery;

    /**
     * Removes rows whose accept column equals the bound text.
     */
    private final p deleteByAcceptQuery;

    private final p deleteAllQuery;

    /**
     * Every adapter and query object gets this DAO and the same database; all are built once here
     * and kept for the DAO's lifetime.
     */
    public ProductDao(j __db) {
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
     * Inserts one row, skipping it on conflict; database.h() sits inside the try after the adapter
     * call, so it is skipped if the insert throws, while database.g() in finally always runs.
     */
    private long insertIgnore(CacheKey value) {
        this.database.e();
        this.database.f();
        long _result;
        try {
            _result = this.insertIgnoreAdapter.b(value);
            this.database.h();
        } finally {
            this.database.g();
        }
        return _result;
    }

    /**
     * With a single placeholder, IN (?) behaves like abbreviation = ?. Only the first matching row
     * becomes a CacheKey; further matches are ignored, and null comes back when nothing matches.
     */
    private CacheKey queryByAbbreviation(long abbreviation) {
        final m _statement = m.a("SELECT * FROM products WHERE abbreviation IN (?)", 1);
        _statement.bindLong(1, abbreviation);
        this.database.e();
        final Cursor _cursor = androidx.room.b.c_2.a(this.database, _statement, false);
        try {
            // Columns are located by name, so the mapping does not depend on the table's column
            // order.
            final int _cursorIndexOfPrimaryKey = androidx.room.b.b_2.b(_cursor, "abandon");
            final int _cursorIndexOfSecondaryKey = androidx.room.b.b_2.b(_cursor, "behavior");
            final int _cursorIndexOfTertiaryKey = androidx.room.b.b_2.b(_cursor, "abbreviation");
            final int _cursorIndexOfName = androidx.room.b.b_2.b(_cursor, "accept");
            final int _cursorIndexOfEnabled = androidx.room.b.b_2.b(_cursor, "concrete_loader");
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
            _statement.a();
        }
    }

    /**
     * Same bracket as insertIgnore, but a row that conflicts with an existing one is replaced
     * rather than skipped.
     */
    private long insertReplace(CacheKey value) {
        this.database.e();
        this.database.f();
        long _result;
        try {
            _result = this.insertReplaceAdapter.b(value);
            this.database.h();
        } finally {
            this.database.g();
        }
        return _result;
    }

    /**
     * Deletes by primaryKey alone, so two CacheKey objects with the same primaryKey and different
     * other fields remove the same row; returns what the adapter reports, added to a zero start.
     */
    private int delete(CacheKey value) {
        this.database.e();
        this.database.f();
        int _total = 0;
        try {
            _total += this.deleteEntityAdapter.a(value);
            this.database.h();
        } finally {
            this.database.g();
        }
        return _total;
    }

    /**
     * Matches the row by primaryKey and overwrites every column, including abandon itself with the
     * same value; returns what the adapter reports.
     */
    private int update(CacheKey value) {
        this.database.e();
        this.database.f();
        int _total = 0;
        try {
            _total += this.updateEntityAdapter.a(value);
            this.database.h();
        } finally {
            this.database.g();
        }
        return _total;
    }

    /**
     * Same mapping as queryByAbbreviation but keyed by abandon, the column the delete and update
     * adapters match on; returns the first matching row or null.
     */
    private CacheKey queryByAbandon(long abandon) {
        final m _statement = m.a("SELECT * FROM products WHERE abandon IN (?)", 1);
        _statement.bindLong(1, abandon);
        this.database.e();
        final Cursor _cursor = androidx.room.b.c_2.a(this.database, _statement, false);
        try {
            final int _cursorIndexOfPrimaryKey = androidx.room.b.b_2.b(_cursor, "abandon");
            final int _cursorIndexOfSecondaryKey = androidx.room.b.b_2.b(_cursor, "behavior");
            final int _cursorIndexOfTertiaryKey = androidx.room.b.b_2.b(_cursor, "abbreviation");
            final int _cursorIndexOfName = androidx.room.b.b_2.b(_cursor, "accept");
            final int _cursorIndexOfEnabled = androidx.room.b.b_2.b(_cursor, "concrete_loader");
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
            _statement.a();
        }
    }

    /**
     * A null argument is bound as NULL, and since accept = NULL is never true in SQL, such a call
     * removes no row and returns 0.
     */
    @Override
    public final int deleteByAccept(String accept) {
        this.database.e();
        // The statement is taken from the shared query object before binding and handed back to it
        // in finally, even when execution throws.
        SupportSQLiteStatement _stmt = this.deleteByAcceptQuery.b();
        if (accept == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, accept);
        }
        this.database.f();
        int _result;
        try {
            // The result is the number of rows the DELETE removed.
            _result = _stmt.executeUpdateDelete();
            this.database.h();
        } finally {
            this.database.g();
            this.deleteByAcceptQuery.a(_stmt);
        }
        return _result;
    }

    @Override
    public final long insertReplaceProduct(CacheEntity entity) {
        // The cast happens before anything else, so a CacheEntity that is not a CacheKey throws
        // ClassCastException without reaching the database.
        return insertReplace((CacheKey) entity);
    }

    @Override
    public final List getProducts(int limit) {
        // SQLite treats a negative LIMIT as no limit, so -1 returns every row, while 0 returns an
        // empty list.
        final m _statement = m.a("SELECT * FROM products LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.database.e();
        final Cursor _cursor = androidx.room.b.c_2.a(this.database, _statement, false);
        try {
            final int _cursorIndexOfPrimaryKey = androidx.room.b.b_2.b(_cursor, "abandon");
            final int _cursorIndexOfSecondaryKey = androidx.room.b.b_2.b(_cursor, "behavior");
            final int _cursorIndexOfTertiaryKey = androidx.room.b.b_2.b(_cursor, "abbreviation");
            final int _cursorIndexOfName = androidx.room.b.b_2.b(_cursor, "accept");
            final int _cursorIndexOfEnabled = androidx.room.b.b_2.b(_cursor, "concrete_loader");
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
            _statement.a();
        }
    }

    @Override
    public final List insertIgnoreAll(List values) {
        this.database.e();
        this.database.f();
        List _result;
        try {
            // The whole list goes through one adapter call in one bracket, so if any row throws,
            // database.h() is skipped for the entire batch.
            _result = this.insertIgnoreAdapter.a(values);
            this.database.h();
        } finally {
            this.database.g();
        }
        return _result;
    }

    @Override
    public final int deleteByAbbreviation(long abbreviation) {
        this.database.e();
        SupportSQLiteStatement _stmt = this.deleteByAbbreviationQuery.b();
        // Bound at position 1, the only placeholder in the query's SQL.
        _stmt.bindLong(1, abbreviation);
        this.database.f();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.h();
        } finally {
            this.database.g();
            this.deleteByAbbreviationQuery.a(_stmt);
        }
        return _result;
    }

    @Override
    public final int deleteProduct(CacheEntity entity) {
        return delete((CacheKey) entity);
    }

    @Override
    public final List findByAccept(String accept) {
        // Unlike the single-row lookups, every matching row is returned; a null argument binds
        // NULL, matches nothing and yields an empty list.
        final m _statement = m.a("SELECT * FROM products WHERE accept = ?", 1);
        if (accept == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accept);
        }
        this.database.e();
        final Cursor _cursor = androidx.room.b.c_2.a(this.database, _statement, false);
        try {
            final int _cursorIndexOfPrimaryKey = androidx.room.b.b_2.b(_cursor, "abandon");
            final int _cursorIndexOfSecondaryKey = androidx.room.b.b_2.b(_cursor, "behavior");
            final int _cursorIndexOfTertiaryKey = androidx.room.b.b_2.b(_cursor, "abbreviation");
            final int _cursorIndexOfName = androidx.room.b.b_2.b(_cursor, "accept");
            final int _cursorIndexOfEnabled = androidx.room.b.b_2.b(_cursor, "concrete_loader");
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
            _statement.a();
        }
    }

    @Override
    public final List insertReplaceAll(List values) {
        this.database.e();
        this.database.f();
        List _result;
        try {
            // Like insertIgnoreAll, the whole list shares one bracket, here with
            // replace-on-conflict.
            _result = this.insertReplaceAdapter.a(values);
            this.database.h();
        } finally {
            this.database.g();
        }
        return _result;
    }

    @Override
    public final int deleteBelowAbbreviation(long abbreviation) {
        this.database.e();
        SupportSQLiteStatement _stmt = this.deleteBelowAbbreviationQuery.b();
        _stmt.bindLong(1, abbreviation);
        this.database.f();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.h();
        } finally {
            this.database.g();
            this.deleteBelowAbbreviationQuery.a(_stmt);
        }
        return _result;
    }

    @Override
    public final int updateProduct(CacheEntity entity) {
        return update((CacheKey) entity);
    }

    @Override
    public final int deleteByAbandonAll(List abandons) {
        this.database.e();
        // The SQL is rebuilt on each call because the number of placeholders depends on the list.
        StringBuilder _stringBuilder = androidx.room.b.e_2.a();
        _stringBuilder.append("DELETE FROM products WHERE abandon IN (");
        // The list size passed here must match the loop below, which binds one value per element
        // starting at index 1.
        androidx.room.b.e_2.a(_stringBuilder, abandons.size());
        String _sql = _stringBuilder.append(")").toString();
        // Compiled for this call's SQL text, since the placeholder count changes with the list
        // size.
        SupportSQLiteStatement _stmt = this.database.a(_sql);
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
        this.database.f();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.h();
        } finally {
            this.database.g();
        }
        return _result;
    }

    @Override
    public final int deleteByAbandon(long abandon) {
        this.database.e();
        SupportSQLiteStatement _stmt = this.deleteByAbandonQuery.b();
        _stmt.bindLong(1, abandon);
        this.database.f();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            this.database.h();
        } finally {
            this.database.g();
            this.deleteByAbandonQuery.a(_stmt);
        }
        return _result;
    }

    @Override
    public final long insertIgnoreProduct(CacheEntity entity) {
        return insertIgnore((CacheKey) entity);
    }

    @Override
    public final int countByAbbreviation(long abbreviation) {
        // IN (?) with one value acts as equality; the 0 fallback covers a cursor that has no row.
        final m _statement = m.a("SELECT COUNT(*) FROM products WHERE abbreviation IN (?)", 1);
        _statement.bindLong(1, abbreviation);
        this.database.e();
        final Cursor _cursor = androidx.room.b.c_2.a(this.database, _statement, false);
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
            _statement.a();
        }
    }

    @Override
    public final CacheEntity findByAbbreviation(long abbreviation) {
        // Returns null when no row has this abbreviation.
        return queryByAbbreviation(abbreviation);
    }

    @Override
    public final CacheEntity findByAbandon(long abandon) {
        return queryByAbandon(abandon);
    }
}
