/*
 * Reads and writes rows of the result table as ResultEntity objects through a RoomDatabase, using
 * the columns abandon, abbreviation, activation and accept. The constructor builds one adapter or
 * shared statement per write operation, all bound to the same database, and every method reuses
 * them. Each write runs between beginTransaction and endTransaction, so it commits only after
 * setTransactionSuccessful is reached, and an exception leaves the transaction unmarked. Each read
 * acquires a pooled RoomSQLiteQuery and maps every cursor row into a new ResultEntity. It then
 * closes the cursor and releases the query in finally.
 */
package com.sysator.mi9.result;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysator.mi9.i.model.BaseJsonModel;
import com.sysator.mi9.i.model.adapter.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public final class ResultDaoImpl extends ResultDao {
  /**
   * Database that every adapter and shared statement below is bound to, and the source of the
   * transaction each write method opens.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert and insertAll, while the upsert adapter below serves insertOrReplace and
   * insertOrReplaceAll, so the two entry points can handle existing rows differently.
   */
  private final EntityInsertionAdapter __insertAdapterOfResultEntity;

  private final EntityInsertionAdapter __upsertAdapterOfResultEntity;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfResultEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfResultEntity;

  /**
   * Single-parameter statements that are acquired per call and handed back in finally, so later
   * calls reuse the compiled statement instead of compiling it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByAbandon;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByAbbreviation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByAccept;

  private final SharedSQLiteStatement __preparedStmtOfClearResult;

  /**
   * Everything is built eagerly here, so every method can use its adapter or statement without a
   * null check.
   */
  public ResultDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfResultEntity = new ResultInsertIgnoreAdapter(this, __db);
    this.__upsertAdapterOfResultEntity = new ResultInsertReplaceAdapter(this, __db);
    this.__deleteAdapterOfResultEntity = new ResultDeleteAdapter(this, __db);
    this.__updateAdapterOfResultEntity = new ResultUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteAllByAbandon = new DeleteByAbandonQuery(this, __db);
    this.__preparedStmtOfDeleteAllByAbbreviation = new DeleteByAbbreviationInQuery(this, __db);
    this.__preparedStmtOfDeleteBefore = new DeleteByAbbreviationBeforeQuery(this, __db);
    this.__preparedStmtOfDeleteAllByAccept = new DeleteByAcceptQuery(this, __db);
    this.__preparedStmtOfClearResult = new DeleteAllResultsQuery(this, __db);
  }

  @Override
  public long insert(final BaseJsonModel entity) {
    __db.assertNotSuspendingTransaction();
    // The insert runs inside the transaction, so if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction does not commit.
    __db.beginTransaction();
    try {
      long _result = __insertAdapterOfResultEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ResultEntity getByTime(final long aid) {
    // IN with a single placeholder acts as equality, so aid 5 matches only rows whose abbreviation
    // is 5.
    final String _sql = "SELECT * FROM result WHERE abbreviation IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAbandon = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      final int _cursorIndexOfActivation = CursorUtil.getColumnIndexOrThrow(_cursor, "activation");
      final int _cursorIndexOfAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
      final ResultEntity _result;
      // Only the first row is mapped: if several rows share the abbreviation the rest are ignored,
      // and an empty result yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpAbandon;
        _tmpAbandon = _cursor.getLong(_cursorIndexOfAbandon);
        final long _tmpAbbreviation;
        _tmpAbbreviation = _cursor.getLong(_cursorIndexOfAbbreviation);
        final long _tmpActivation;
        _tmpActivation = _cursor.getLong(_cursorIndexOfActivation);
        final String _tmpAccept;
        // accept is read as a string and may be null when the column holds NULL.
        _tmpAccept = _cursor.getString(_cursorIndexOfAccept);
        _result = new ResultEntity(_tmpAbandon,_tmpAbbreviation,_tmpActivation,_tmpAccept);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertOrReplace(final BaseJsonModel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __upsertAdapterOfResultEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final BaseJsonModel data) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total starts at 0 and receives the row count that handle reports, so 0 means no stored
      // row matched the entity.
      _total +=__deleteAdapterOfResultEntity.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BaseJsonModel data) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns how many rows the update adapter changed; 0 means no stored row matched the
      // entity.
      _total +=__updateAdapterOfResultEntity.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ResultEntity getById(final long abandon) {
    // Same lookup and mapping as getByTime, but keyed on abandon; it returns null when
    // nothing matches.
    final String _sql = "SELECT * FROM result WHERE abandon IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, abandon);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAbandon = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      final int _cursorIndexOfActivation = CursorUtil.getColumnIndexOrThrow(_cursor, "activation");
      final int _cursorIndexOfAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
      final ResultEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpAbandon;
        _tmpAbandon = _cursor.getLong(_cursorIndexOfAbandon);
        final long _tmpAbbreviation;
        _tmpAbbreviation = _cursor.getLong(_cursorIndexOfAbbreviation);
        final long _tmpActivation;
        _tmpActivation = _cursor.getLong(_cursorIndexOfActivation);
        final String _tmpAccept;
        _tmpAccept = _cursor.getString(_cursorIndexOfAccept);
        _result = new ResultEntity(_tmpAbandon,_tmpAbbreviation,_tmpActivation,_tmpAccept);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByIds(final List ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built on every call because the number of placeholders follows ids.size(). For
    // example, ids [3, null, 7] gives DELETE FROM result WHERE abandon IN (?,?,?).
    _stringBuilder.append("DELETE FROM result WHERE abandon IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh rather than taken from a shared statement, since its text changes with the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : (List<Long>) ids) {
      // A null id is bound as SQL NULL, which never equals any abandon value under IN, so it
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction; only the execution runs inside it, and the result is
    // the total number of rows deleted.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long abandon) {
    __db.assertNotSuspendingTransaction();
    // Acquired here and always released in finally, after endTransaction, so the statement is
    // returned for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByAbandon.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, abandon);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, so 0 means nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByAbandon.release(_stmt);
    }
  }

  @Override
  public int deleteByTime(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByAbbreviation.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByAbbreviation.release(_stmt);
    }
  }

  @Override
  public int deleteBefore(final long date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, date);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public int deleteByAccept(final String aid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByAccept.acquire();
    int _argIndex = 1;
    // A null aid is bound as SQL NULL instead of as a string.
    if (aid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, aid);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByAccept.release(_stmt);
    }
  }

  @Override
  public int countByTime(final long ids) {
    // COUNT(*) always yields exactly one row, so the 0 fallback below only covers an empty cursor.
    final String _sql = "SELECT COUNT(*) FROM result WHERE abbreviation IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ids);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<Long> insertAll(final List data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is inserted in one transaction, so a failure on any element also discards the
      // earlier inserts. The ids come back in list order.
      List<Long> _result = __insertAdapterOfResultEntity.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrReplaceAll(final List data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing behaviour as insertAll, but through the upsert adapter.
      List<Long> _result = __upsertAdapterOfResultEntity.insertAndReturnIdsList(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ResultEntity> findLimited(final int limit) {
    // SQLite treats a negative LIMIT as no limit, so findLimited(-1) returns every row, while 0
    // returns an empty list. With no ORDER BY, the query does not fix which rows come back.
    final String _sql = "SELECT * FROM result LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAbandon = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      final int _cursorIndexOfActivation = CursorUtil.getColumnIndexOrThrow(_cursor, "activation");
      final int _cursorIndexOfAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
      // The list is pre-sized to the cursor's row count, and rows are appended in cursor order.
      final List<ResultEntity> _result = new ArrayList<ResultEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ResultEntity _item;
        final long _tmpAbandon;
        _tmpAbandon = _cursor.getLong(_cursorIndexOfAbandon);
        final long _tmpAbbreviation;
        _tmpAbbreviation = _cursor.getLong(_cursorIndexOfAbbreviation);
        final long _tmpActivation;
        _tmpActivation = _cursor.getLong(_cursorIndexOfActivation);
        final String _tmpAccept;
        _tmpAccept = _cursor.getString(_cursorIndexOfAccept);
        _item = new ResultEntity(_tmpAbandon,_tmpAbbreviation,_tmpActivation,_tmpAccept);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ResultEntity> findByAccept(final String id) {
    // This uses = rather than IN. A null id binds NULL, and accept = NULL is never true, so
    // findByAccept(null) returns an empty list even when rows have a NULL accept.
    final String _sql = "SELECT * FROM result WHERE accept = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfAbandon = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
      final int _cursorIndexOfAbbreviation = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
      final int _cursorIndexOfActivation = CursorUtil.getColumnIndexOrThrow(_cursor, "activation");
      final int _cursorIndexOfAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
      final List<ResultEntity> _result = new ArrayList<ResultEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ResultEntity _item;
        final long _tmpAbandon;
        _tmpAbandon = _cursor.getLong(_cursorIndexOfAbandon);
        final long _tmpAbbreviation;
        _tmpAbbreviation = _cursor.getLong(_cursorIndexOfAbbreviation);
        final long _tmpActivation;
        _tmpActivation = _cursor.getLong(_cursorIndexOfActivation);
        final String _tmpAccept;
        _tmpAccept = _cursor.getString(_cursorIndexOfAccept);
        _item = new ResultEntity(_tmpAbandon,_tmpAbbreviation,_tmpActivation,_tmpAccept);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
