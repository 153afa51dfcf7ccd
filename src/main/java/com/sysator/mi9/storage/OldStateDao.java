/*
 * Reads and writes rows of the old_state table as PageSummary objects through Room, and also
 * serves them under the BaseJsonModel type through overrides that cast and delegate to private
 * helpers. Every write follows one bracket on the shared RoomDatabase: assertNotSuspendingTransaction,
 * then beginTransaction, then the work, then setTransactionSuccessful only after the work returns,
 * with endTransaction in a finally block. This means a throwing write is rolled back. Queries bind one argument into a pooled RoomSQLiteQuery, map
 * each cursor row column by column into a PageSummary, and always close the cursor and release the
 * query. Single-row deletes use shared statement objects that are created once in the constructor
 * and released after each use.
 */
package com.sysator.mi9.storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.i.model.BaseJsonModel;
import com.sysator.mi9.conversion.dao.PageSummary;

import java.util.ArrayList;
import java.util.List;

public final class OldStateDao extends RouteCostEstimator {

    /**
     * The database that every method brackets its work with; it also supplies the cursors and the
     * statement compiled in deleteByIds.
     */
    private final androidx.room.RoomDatabase database;

    /**
     * Built from OldStateInsertIgnoreBinder and used by insertAll and insertRow, so insert
     * reaches it as well.
     */
    private final androidx.room.EntityInsertionAdapter insertAdapter;

    /**
     * Built from OldStateInsertReplaceBinder and used by insertOrReplaceAll and computeCost.
     */
    private final androidx.room.EntityInsertionAdapter insertListAdapter;

    /**
     * Used only by deleteRow, which delete reaches after its cast.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Used only by updateRow, which update reaches after its cast.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Shared statement behind deleteById (abandon = ?).
     */
    private final androidx.room.SharedSQLiteStatement deleteByAbandonStatement;

    /**
     * Shared statement behind deleteByTime (abbreviation IN (?)).
     */
    private final androidx.room.SharedSQLiteStatement deleteByAbbreviationStatement;

    /**
     * Shared statement behind deleteBefore (abbreviation < ?).
     */
    private final androidx.room.SharedSQLiteStatement deleteBeforeStatement;

    /**
     * Shared statement behind deleteByAccept, whose one argument may be bound as NULL.
     */
    private final androidx.room.SharedSQLiteStatement deleteByAlertStatement;

    private final androidx.room.SharedSQLiteStatement clearStatement;

    /**
     * Its long result is passed back unchanged from RouteCostEstimator's implementation, which
     * insertOrReplace also reaches through this override.
     */
    @Override
    public final long relaxCost(final PageSummary item) {
        // Runs the base implementation inside a transaction.
        database.beginTransaction();
        try {
            long _result = super.relaxCost(item);
            // Reached only after super.relaxCost returns normally; an exception skips this call
            // but still reaches endTransaction in the finally block.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the whole list through insertAdapter inside one bracket and returns one id per item
     * in list order; an empty list yields an empty result without touching any row.
     */
    @Override
    public final List<Long> insertAll(List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
            // Reached only when every item was inserted without an exception, so a failure part
            // way through leaves the whole batch rolled back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same shape as insertAll, but through insertListAdapter, so the two methods differ only in
     * the adapter that binds and runs each row.
     */
    @Override
    public final List<Long> insertOrReplaceAll(List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List<Long> _result = insertListAdapter.insertAndReturnIdsList(items);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts one item through insertListAdapter, the same adapter insertOrReplaceAll uses, and
     * returns the id that adapter reports.
     */
    @Override
    public final long computeCost(PageSummary item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long _result = insertListAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Single-item counterpart of insertAll through insertAdapter; reached from insert.
     */
    private long insertRow(PageSummary item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long _result = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the row count the delete adapter reports for this item; the total starts at 0, so an
     * item that matches nothing yields 0.
     */
    private int deleteRow(PageSummary item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            _total += deleteAdapter.handle(item);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the row count the update adapter reports, 0 when no stored row matched the item.
     */
    private int updateRow(PageSummary item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            _total += updateAdapter.handle(item);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * With one bound value, IN (?) matches exactly as abbreviation = ? would. Only the first
     * returned row is mapped, so if several rows share the value the rest are ignored, and no
     * match gives null.
     */
    private PageSummary findByAbbreviation(long abbreviation) {
        final String _sql = "SELECT * FROM old_state WHERE abbreviation IN (?)";
        final int _argCount = 1;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Position 1, because SQLite numbers its parameters from 1.
        _statement.bindLong(_argIndex, abbreviation);
        database.assertNotSuspendingTransaction();
        // The query runs after assertNotSuspendingTransaction, and the cursor it returns is closed in the finally block below.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            // getColumnIndexOrThrow is called once per column name before any row is read, and the resulting indexes
            // are reused for every value below.
            final int _cursorIndexOfAbandon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            final int _cursorIndexOfAlert = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
            final int _cursorIndexOfAbbreviation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfAccept = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            final int _cursorIndexOfArticles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
            final int _cursorIndexOfAvoid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avoid");
            final int _cursorIndexOfBorderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
            final int _cursorIndexOfCacheDirPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cache_dir_path");
            final int _cursorIndexOfFavouritePoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            final int _cursorIndexOfCancelable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cancelable");
            final int _cursorIndexOfClickAllow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "click_allow");
            final PageSummary _result;
            if (_cursor.moveToFirst()) {
                final long _tmpAbandon;
                _tmpAbandon = _cursor.getLong(_cursorIndexOfAbandon);
                final String _tmpAlert;
                _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
                final long _tmpAbbreviation;
                _tmpAbbreviation = _cursor.getLong(_cursorIndexOfAbbreviation);
                final String _tmpAccept;
                _tmpAccept = _cursor.getString(_cursorIndexOfAccept);
                final String _tmpArticles;
                _tmpArticles = _cursor.getString(_cursorIndexOfArticles);
                final String _tmpAvoid;
                _tmpAvoid = _cursor.getString(_cursorIndexOfAvoid);
                // border_color, cache_dir_path and cancelable are checked for NULL first and kept
                // as boxed Long, so a missing value arrives as null instead of a number.
                final Long _tmpBorderColor;
                if (_cursor.isNull(_cursorIndexOfBorderColor)) {
                    _tmpBorderColor = null;
                } else {
                    _tmpBorderColor = _cursor.getLong(_cursorIndexOfBorderColor);
                }
                final Long _tmpCacheDirPath;
                if (_cursor.isNull(_cursorIndexOfCacheDirPath)) {
                    _tmpCacheDirPath = null;
                } else {
                    _tmpCacheDirPath = _cursor.getLong(_cursorIndexOfCacheDirPath);
                }
                final String _tmpFavouritePoint;
                _tmpFavouritePoint = _cursor.getString(_cursorIndexOfFavouritePoint);
                final Long _tmpCancelable;
                if (_cursor.isNull(_cursorIndexOfCancelable)) {
                    _tmpCancelable = null;
                } else {
                    _tmpCancelable = _cursor.getLong(_cursorIndexOfCancelable);
                }
                final Boolean _tmpClickAllow;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfClickAllow)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfClickAllow);
                }
                // click_allow is stored as an integer: NULL stays null, 0 becomes false, and any
                // other value, such as 1 or 5, becomes true.
                _tmpClickAllow = _tmp == null ? null : _tmp != 0;
                // The eleven values are passed in the order they were read above, which must match
                // PageSummary's constructor parameters.
                _result = new PageSummary(_tmpAbandon, _tmpAlert, _tmpAbbreviation, _tmpAccept, _tmpArticles, _tmpAvoid, _tmpBorderColor, _tmpCacheDirPath, _tmpFavouritePoint, _tmpCancelable, _tmpClickAllow);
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
     * Same lookup and mapping as findByAbbreviation, keyed on abandon; it returns the first
     * matching row or null.
     */
    @Override
    public final PageSummary findNodeById(long abandon) {
        final String _sql = "SELECT * FROM old_state WHERE abandon IN (?)";
        final int _argCount = 1;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, abandon);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfAbandon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            final int _cursorIndexOfAlert = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
            final int _cursorIndexOfAbbreviation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfAccept = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            final int _cursorIndexOfArticles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
            final int _cursorIndexOfAvoid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avoid");
            final int _cursorIndexOfBorderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
            final int _cursorIndexOfCacheDirPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cache_dir_path");
            final int _cursorIndexOfFavouritePoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            final int _cursorIndexOfCancelable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cancelable");
            final int _cursorIndexOfClickAllow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "click_allow");
            final PageSummary _result;
            if (_cursor.moveToFirst()) {
                final long _tmpAbandon;
                _tmpAbandon = _cursor.getLong(_cursorIndexOfAbandon);
                final String _tmpAlert;
                _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
                final long _tmpAbbreviation;
                _tmpAbbreviation = _cursor.getLong(_cursorIndexOfAbbreviation);
                final String _tmpAccept;
                _tmpAccept = _cursor.getString(_cursorIndexOfAccept);
                final String _tmpArticles;
                _tmpArticles = _cursor.getString(_cursorIndexOfArticles);
                final String _tmpAvoid;
                _tmpAvoid = _cursor.getString(_cursorIndexOfAvoid);
                final Long _tmpBorderColor;
                if (_cursor.isNull(_cursorIndexOfBorderColor)) {
                    _tmpBorderColor = null;
                } else {
                    _tmpBorderColor = _cursor.getLong(_cursorIndexOfBorderColor);
                }
                final Long _tmpCacheDirPath;
                if (_cursor.isNull(_cursorIndexOfCacheDirPath)) {
                    _tmpCacheDirPath = null;
                } else {
                    _tmpCacheDirPath = _cursor.getLong(_cursorIndexOfCacheDirPath);
                }
                final String _tmpFavouritePoint;
                _tmpFavouritePoint = _cursor.getString(_cursorIndexOfFavouritePoint);
                final Long _tmpCancelable;
                if (_cursor.isNull(_cursorIndexOfCancelable)) {
                    _tmpCancelable = null;
                } else {
                    _tmpCancelable = _cursor.getLong(_cursorIndexOfCancelable);
                }
                final Boolean _tmpClickAllow;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfClickAllow)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfClickAllow);
                }
                _tmpClickAllow = _tmp == null ? null : _tmp != 0;
                _result = new PageSummary(_tmpAbandon, _tmpAlert, _tmpAbbreviation, _tmpAccept, _tmpArticles, _tmpAvoid, _tmpBorderColor, _tmpCacheDirPath, _tmpFavouritePoint, _tmpCancelable, _tmpClickAllow);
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
     * Returns at most limit rows, in whatever order SQLite yields them, since the query has no
     * ORDER BY. A limit of 0 gives an empty list, and a negative limit, which SQLite treats as no
     * limit, returns every row.
     */
    @Override
    public final List<PageSummary> findLimited(int limit) {
        final String _sql = "SELECT * FROM old_state LIMIT ?";
        final int _argCount = 1;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfAbandon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            final int _cursorIndexOfAlert = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
            final int _cursorIndexOfAbbreviation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfAccept = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            final int _cursorIndexOfArticles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
            final int _cursorIndexOfAvoid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avoid");
            final int _cursorIndexOfBorderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
            final int _cursorIndexOfCacheDirPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cache_dir_path");
            final int _cursorIndexOfFavouritePoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            final int _cursorIndexOfCancelable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cancelable");
            final int _cursorIndexOfClickAllow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "click_allow");
            // Presized to the row count, so adding never reallocates.
            final List<PageSummary> _result = new ArrayList<PageSummary>(_cursor.getCount());
            // The cursor starts before the first row, so the loop visits every row once and an
            // empty result leaves the list empty.
            while (_cursor.moveToNext()) {
                final PageSummary _item;
                final long _tmpAbandon;
                _tmpAbandon = _cursor.getLong(_cursorIndexOfAbandon);
                final String _tmpAlert;
                _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
                final long _tmpAbbreviation;
                _tmpAbbreviation = _cursor.getLong(_cursorIndexOfAbbreviation);
                final String _tmpAccept;
                _tmpAccept = _cursor.getString(_cursorIndexOfAccept);
                final String _tmpArticles;
                _tmpArticles = _cursor.getString(_cursorIndexOfArticles);
                final String _tmpAvoid;
                _tmpAvoid = _cursor.getString(_cursorIndexOfAvoid);
                final Long _tmpBorderColor;
                if (_cursor.isNull(_cursorIndexOfBorderColor)) {
                    _tmpBorderColor = null;
                } else {
                    _tmpBorderColor = _cursor.getLong(_cursorIndexOfBorderColor);
                }
                final Long _tmpCacheDirPath;
                if (_cursor.isNull(_cursorIndexOfCacheDirPath)) {
                    _tmpCacheDirPath = null;
                } else {
                    _tmpCacheDirPath = _cursor.getLong(_cursorIndexOfCacheDirPath);
                }
                final String _tmpFavouritePoint;
                _tmpFavouritePoint = _cursor.getString(_cursorIndexOfFavouritePoint);
                final Long _tmpCancelable;
                if (_cursor.isNull(_cursorIndexOfCancelable)) {
                    _tmpCancelable = null;
                } else {
                    _tmpCancelable = _cursor.getLong(_cursorIndexOfCancelable);
                }
                final Boolean _tmpClickAllow;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfClickAllow)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfClickAllow);
                }
                _tmpClickAllow = _tmp == null ? null : _tmp != 0;
                _item = new PageSummary(_tmpAbandon, _tmpAlert, _tmpAbbreviation, _tmpAccept, _tmpArticles, _tmpAvoid, _tmpBorderColor, _tmpCacheDirPath, _tmpFavouritePoint, _tmpCancelable, _tmpClickAllow);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A null alert is bound as SQL NULL rather than skipped, so the argument stays at position 1
     * either way; the method returns the number of rows changed.
     */
    @Override
    public final int deleteByAccept(String alert) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByAlertStatement.acquire();
        int _argIndex = 1;
        if (alert == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, alert);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Released after endTransaction, so the shared statement is handed back whether or not the delete
            // succeeded and can be acquired again on the next call.
            deleteByAlertStatement.release(_stmt);
        }
    }

    /**
     * Binds abandon as the single argument of the shared statement and returns the number of rows
     * it changed, 0 when nothing matched.
     */
    @Override
    public final int deleteById(long abandon) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByAbandonStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, abandon);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByAbandonStatement.release(_stmt);
        }
    }

    /**
     * Binds abbreviation into its shared statement and returns the changed row count from
     * executeUpdateDelete.
     */
    @Override
    public final int deleteByTime(long abbreviation) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByAbbreviationStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, abbreviation);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteByAbbreviationStatement.release(_stmt);
        }
    }

    /**
     * COUNT(*) always yields exactly one row, so the 0 fallback only covers an empty cursor; for
     * example, three rows with abbreviation 7 give 3.
     */
    @Override
    public final int countByTime(long abbreviation) {
        final String _sql = "SELECT COUNT(*) FROM old_state WHERE abbreviation IN (?)";
        final int _argCount = 1;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, abbreviation);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column the count query returns.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds cacheDirPath as the single long argument of deleteBeforeStatement and returns the
     * affected row count.
     */
    @Override
    public final int deleteBefore(long cacheDirPath) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteBeforeStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cacheDirPath);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteBeforeStatement.release(_stmt);
        }
    }

    /**
     * Every adapter and statement receives this DAO and the same database and is built once here,
     * so later calls reuse them instead of creating new ones.
     */
    public OldStateDao(final androidx.room.RoomDatabase __db) {
        super();
        this.database = __db;
        this.insertAdapter = new OldStateInsertIgnoreBinder(this, __db);
        this.insertListAdapter = new OldStateInsertReplaceBinder(this, __db);
        this.deleteAdapter = new OldStateDeleteBinder(this, __db);
        this.updateAdapter = new OldStateUpdateBinder(this, __db);
        this.deleteByAbandonStatement = new DeleteByAbandonQuery(this, __db);
        this.deleteByAbbreviationStatement = new DeleteByAbbreviationInQuery(this, __db);
        this.deleteBeforeStatement = new DeleteByAbbreviationBelowQuery(this, __db);
        this.deleteByAlertStatement = new DeleteByAcceptQuery(this, __db);
        this.clearStatement = new DeleteAllQuery(this, __db);
    }

    /**
     * Exposes findByAbbreviation under the BaseJsonModel return type; null passes through when no
     * row matches.
     */
    @Override
    public final BaseJsonModel getByTime(long abbreviation) {
        return findByAbbreviation(abbreviation);
    }

    /**
     * Unlike the lookups keyed on longs, this one uses =, and because NULL = NULL is never true in
     * SQL, a null accept returns an empty list rather than the rows whose accept is NULL.
     */
    @Override
    public final List<BaseJsonModel> findByAccept(String accept) {
        final String _sql = "SELECT * FROM old_state WHERE accept = ?";
        final int _argCount = 1;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (accept == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accept);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfAbandon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            final int _cursorIndexOfAlert = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
            final int _cursorIndexOfAbbreviation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            final int _cursorIndexOfAccept = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            final int _cursorIndexOfArticles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "articles");
            final int _cursorIndexOfAvoid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "avoid");
            final int _cursorIndexOfBorderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
            final int _cursorIndexOfCacheDirPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cache_dir_path");
            final int _cursorIndexOfFavouritePoint = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            final int _cursorIndexOfCancelable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cancelable");
            final int _cursorIndexOfClickAllow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "click_allow");
            // Typed as BaseJsonModel so each PageSummary can be added without a cast; rows are
            // mapped exactly as in findLimited.
            final List<BaseJsonModel> _result = new ArrayList<BaseJsonModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PageSummary _item;
                final long _tmpAbandon;
                _tmpAbandon = _cursor.getLong(_cursorIndexOfAbandon);
                final String _tmpAlert;
                _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
                final long _tmpAbbreviation;
                _tmpAbbreviation = _cursor.getLong(_cursorIndexOfAbbreviation);
                final String _tmpAccept;
                _tmpAccept = _cursor.getString(_cursorIndexOfAccept);
                final String _tmpArticles;
                _tmpArticles = _cursor.getString(_cursorIndexOfArticles);
                final String _tmpAvoid;
                _tmpAvoid = _cursor.getString(_cursorIndexOfAvoid);
                final Long _tmpBorderColor;
                if (_cursor.isNull(_cursorIndexOfBorderColor)) {
                    _tmpBorderColor = null;
                } else {
                    _tmpBorderColor = _cursor.getLong(_cursorIndexOfBorderColor);
                }
                final Long _tmpCacheDirPath;
                if (_cursor.isNull(_cursorIndexOfCacheDirPath)) {
                    _tmpCacheDirPath = null;
                } else {
                    _tmpCacheDirPath = _cursor.getLong(_cursorIndexOfCacheDirPath);
                }
                final String _tmpFavouritePoint;
                _tmpFavouritePoint = _cursor.getString(_cursorIndexOfFavouritePoint);
                final Long _tmpCancelable;
                if (_cursor.isNull(_cursorIndexOfCancelable)) {
                    _tmpCancelable = null;
                } else {
                    _tmpCancelable = _cursor.getLong(_cursorIndexOfCancelable);
                }
                final Boolean _tmpClickAllow;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfClickAllow)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfClickAllow);
                }
                _tmpClickAllow = _tmp == null ? null : _tmp != 0;
                _item = new PageSummary(_tmpAbandon, _tmpAlert, _tmpAbbreviation, _tmpAccept, _tmpArticles, _tmpAvoid, _tmpBorderColor, _tmpCacheDirPath, _tmpFavouritePoint, _tmpCancelable, _tmpClickAllow);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Delegates to findNodeById and widens the result to BaseJsonModel.
     */
    @Override
    public final BaseJsonModel getById(long abandon) {
        return findNodeById(abandon);
    }

    /**
     * The cast throws ClassCastException for any BaseJsonModel that is not a PageSummary, before
     * anything is written; update, delete and insertOrReplace follow the same rule.
     */
    @Override
    public final long insert(BaseJsonModel item0) {
        return insertRow((PageSummary) item0);
    }

    /**
     * Returns updateRow's changed row count.
     */
    @Override
    public final int update(BaseJsonModel item0) {
        return updateRow((PageSummary) item0);
    }

    /**
     * Returns deleteRow's removed row count.
     */
    @Override
    public final int delete(BaseJsonModel item0) {
        return deleteRow((PageSummary) item0);
    }

    /**
     * Goes through relaxCost and its base implementation, not through insertRow, so it does not
     * take the same path as insert.
     */
    @Override
    public final long insertOrReplace(BaseJsonModel item) {
        return relaxCost((PageSummary) item);
    }

    /**
     * Builds the IN list with one placeholder per id, then binds the ids in list order from
     * position 1; for example, three ids give DELETE FROM old_state WHERE abandon IN (?,?,?).
     */
    @Override
    public final int deleteByIds(List abandons) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM old_state WHERE abandon IN (");
        // A null list throws NullPointerException here. An empty list yields IN (), which SQLite
        // accepts as matching nothing, so 0 is returned.
        final int _inputSize = abandons.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on every call, because the SQL text changes with the size of the list.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : (List<Long>) abandons) {
            // A null id is bound as NULL, which matches no row in an IN list, so it adds nothing
            // to the result.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Advanced for null and non-null entries alike, keeping each id on its own
            // placeholder.
            _argIndex ++;
        }
        database.beginTransaction();
        try {
            // Returns the number of rows deleted; ids that match no row simply add nothing.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }
}
