/*
 * Stores and loads more_info rows as Record objects for the methods ChannelSettingBase declares.
 * The public overrides cast BaseJsonModel arguments to Record and hand off to private helpers. The
 * constructor builds every insertion, deletion, update and shared delete statement once against
 * the same RoomDatabase. Each write borrows one of these objects, runs inside its own transaction,
 * and releases any pooled statement in a finally block. Reads bind a pooled RoomSQLiteQuery, walk
 * the cursor and map eleven columns by name into the Record constructor. That mapping is repeated
 * in four methods, so a column change must be made in all of them.
 */
package com.sysator.mi9.channelsetting;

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

import com.sysator.mi9.cache.model.Record;
import com.sysator.mi9.i.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

public final class MoreInfoDao extends ChannelSettingBase {
    /**
     * Every adapter and statement built in the constructor shares this database, so all operations
     * use its single transaction state.
     */
    private final RoomDatabase __db;
    /**
     * insert and insertAll use this adapter. private__adapter2 serves the insertOrReplace pair,
     * private__adapter3 serves delete and private__adapter4 serves update.
     */
    private final EntityInsertionAdapter private__adapter;
    private final EntityInsertionAdapter private__adapter2;
    private final EntityDeletionOrUpdateAdapter private__adapter3;
    private final EntityDeletionOrUpdateAdapter private__adapter4;

    /**
     * Each shared statement belongs to one delete method: per_adapter to deleteByAbsent,
     * per_adapter2 to deleteBelowAbsent, per_adapter3 to deleteByAbandon and des_adapter to
     * deleteByAccept.
     */
    private final SharedSQLiteStatement per_adapter;
    private final SharedSQLiteStatement per_adapter2;
    private final SharedSQLiteStatement per_adapter3;
    private final SharedSQLiteStatement des_adapter;
    private final SharedSQLiteStatement upd_adapter;

    /**
     * Each statement wrapper receives this DAO and the database. SharedSQLiteStatement compiles
     * its SQL on first acquire, not here.
     */
    public MoreInfoDao(final RoomDatabase db) {
        this.__db = db;
        this.private__adapter = new ChannelSettingInsertIgnoreAdapter2(this, db);
        this.private__adapter2 = new ChannelSettingInsertReplaceAdapter2(this, db);
        this.private__adapter3 = new ChannelSettingDeleteAdapter2(this, db);
        this.private__adapter4 = new ChannelSettingUpdateAdapter2(this, db);
        this.per_adapter = new ChannelSettingDeleteByAbsentQuery2(this, db);
        this.per_adapter2 = new ChannelSettingDeleteBelowAbsentQuery(this, db);
        this.per_adapter3 = new DeleteByAbandonQuery(this, db);
        this.des_adapter = new DeleteByAcceptQuery(this, db);
        this.upd_adapter = new DeleteAllQuery(this, db);
    }

    /**
     * Runs the single insert in its own transaction and returns the row id the adapter reports. If
     * insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    private long insertMoreInfo(final Record record) {
        // This check comes before beginTransaction so that a call from inside a suspending Room
        // transaction fails before the database is touched.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long insert = this.private__adapter.insertAndReturnId(record);
            this.__db.setTransactionSuccessful();
            return insert;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the first row whose abandon equals n, or null when none matches. IN with a single
     * placeholder behaves as plain equality.
     */
    private Record findByAbandon(final long n) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM more_info WHERE abandon IN (?)", 1);
        // Index 1 is the only placeholder that acquire reserved, and it must be bound before the
        // query runs.
        query.bindLong(1, n);
        this.__db.assertNotSuspendingTransaction();
        Record moreInfoByAbandonId = null;
        final Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // Indexes are looked up by column name, so the table's column order does not matter. A
            // missing column throws IllegalArgumentException before any row is read.
            final int abandonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abandon");
            final int absentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absent");
            final int addingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adding");
            final int houseNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_house_number");
            final int alternativeNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alternative_number");
            final int browserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browser");
            final int collapsedOverlayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapsed_overlay");
            final int collapsingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapsing");
            final int exitNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit_number");
            final int exitNumberContainerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit_number_container");
            final int acceptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            // Only the first row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                final long long1 = cursor.getLong(abandonIndex);
                final long long2 = cursor.getLong(absentIndex);
                final String string = cursor.getString(addingIndex);
                Integer value;
                // address_house_number can be NULL. In that case it becomes a null Integer rather
                // than getInt's 0.
                if (cursor.isNull(houseNumberIndex)) {
                    value = null;
                }
                else {
                    value = cursor.getInt(houseNumberIndex);
                }
                // Arguments must follow the Record constructor's order. alternative_number is
                // stored as an integer and any nonzero value maps to true, so 2 gives true and 0
                // gives false. A NULL collapsed_overlay becomes null rather than 0.
                moreInfoByAbandonId = new Record(long1, long2, string, value, cursor.getInt(alternativeNumberIndex) != 0, cursor.getString(browserIndex), cursor.isNull(collapsedOverlayIndex) ? null : cursor.getLong(collapsedOverlayIndex), cursor.getString(collapsingIndex), cursor.getString(exitNumberIndex), cursor.getString(exitNumberContainerIndex), cursor.getString(acceptIndex));
            }
            return moreInfoByAbandonId;
        }
        finally {
            // The cursor is closed before the query is released. release returns the query to
            // Room's pool, so it must not be used afterwards.
            cursor.close();
            query.release();
        }
    }

    /**
     * Performs the same lookup and column mapping as findByAbandon but keyed on absent, returning
     * the first match or null.
     */
    private Record findByAbsent(final long n) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM more_info WHERE absent IN (?)", 1);
        query.bindLong(1, n);
        this.__db.assertNotSuspendingTransaction();
        Record moreInfoByPmpID = null;
        final Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            final int abandonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abandon");
            final int absentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absent");
            final int addingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adding");
            final int houseNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_house_number");
            final int alternativeNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alternative_number");
            final int browserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browser");
            final int collapsedOverlayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapsed_overlay");
            final int collapsingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapsing");
            final int exitNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit_number");
            final int exitNumberContainerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit_number_container");
            final int acceptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            if (cursor.moveToFirst()) {
                final long long1 = cursor.getLong(abandonIndex);
                final long long2 = cursor.getLong(absentIndex);
                final String string = cursor.getString(addingIndex);
                Integer value;
                if (cursor.isNull(houseNumberIndex)) {
                    value = null;
                }
                else {
                    value = cursor.getInt(houseNumberIndex);
                }
                moreInfoByPmpID = new Record(long1, long2, string, value, cursor.getInt(alternativeNumberIndex) != 0, cursor.getString(browserIndex), cursor.isNull(collapsedOverlayIndex) ? null : cursor.getLong(collapsedOverlayIndex), cursor.getString(collapsingIndex), cursor.getString(exitNumberIndex), cursor.getString(exitNumberContainerIndex), cursor.getString(acceptIndex));
            }
            return moreInfoByPmpID;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Follows the same transaction pattern as insertMoreInfo but goes through private__adapter2,
     * the ChannelSettingInsertReplaceAdapter2 instance.
     */
    private long insertOrReplaceMoreInfo(final Record record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long insert = this.private__adapter2.insertAndReturnId(record);
            this.__db.setTransactionSuccessful();
            return insert;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the row matching the record through private__adapter3 in one transaction. Returns
     * the number of rows removed, which is 0 when no row matched.
     */
    private int deleteMoreInfo(final Record record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int n = 0;
            final int handled = private__adapter3.handle(record) + 0;
            this.__db.setTransactionSuccessful();
            n += handled;
            return n;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Updates the row matching the record through private__adapter4 and returns the affected row
     * count, 0 if nothing matched. The change commits only when handle returns normally.
     */
    private int upd(final Record record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int n = 0;
            final int handled = private__adapter4.handle(record) + 0;
            this.__db.setTransactionSuccessful();
            n += handled;
            return n;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes rows whose accept equals s and returns how many were removed. A null s is bound as
     * NULL; since NULL never compares equal in SQL, the call then deletes nothing and returns 0.
     */
    @Override
    public final int deleteByAccept(final String s) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound outside the transaction. It is released back to des_adapter in
        // the finally block after the transaction ends, even if execution throws.
        final SupportSQLiteStatement statement = this.des_adapter.acquire();
        if (s == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, s);
        }
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.__db.endTransaction();
            this.des_adapter.release(statement);
        }
    }

    /**
     * The cast throws ClassCastException for any BaseJsonModel that is not a Record. delete,
     * update and insert behave the same way.
     */
    @Override
    public final long insertOrReplace(final BaseJsonModel baseJsonModel) {
        return this.insertOrReplaceMoreInfo((Record)baseJsonModel);
    }

    /**
     * Returns at most i rows, in whatever order SQLite yields without ORDER BY. An i of 0 gives an
     * empty list, and SQLite treats a negative LIMIT as no limit.
     */
    @Override
    public final List findLimited(final int i) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM more_info LIMIT ?", 1);
        query.bindLong(1, i);
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            final int abandonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abandon");
            final int absentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absent");
            final int addingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adding");
            final int houseNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_house_number");
            final int alternativeNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alternative_number");
            final int browserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browser");
            final int collapsedOverlayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapsed_overlay");
            final int collapsingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapsing");
            final int exitNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit_number");
            final int exitNumberContainerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit_number_container");
            final int acceptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            // The list is presized to the row count. moveToNext starts before the first row, so
            // the loop visits each row exactly once, and an empty result returns an empty list,
            // never null.
            final ArrayList list = new ArrayList<Object>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long long1 = cursor.getLong(abandonIndex);
                final long long2 = cursor.getLong(absentIndex);
                final String string = cursor.getString(addingIndex);
                Integer value;
                if (cursor.isNull(houseNumberIndex)) {
                    value = null;
                }
                else {
                    value = cursor.getInt(houseNumberIndex);
                }
                list.add(new Record(long1, long2, string, value, cursor.getInt(alternativeNumberIndex) != 0, cursor.getString(browserIndex), cursor.isNull(collapsedOverlayIndex) ? null : cursor.getLong(collapsedOverlayIndex), cursor.getString(collapsingIndex), cursor.getString(exitNumberIndex), cursor.getString(exitNumberContainerIndex), cursor.getString(acceptIndex)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts the whole list in one transaction through the same adapter as insert, returning row
     * ids in input order. An exception on any element rolls back the rows already written.
     */
    @Override
    public final List insertAll(final List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final List ids = this.private__adapter.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return ids;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binds n to the per_adapter statement, whose SQL comes from
     * ChannelSettingDeleteByAbsentQuery2, and returns the number of rows it deleted.
     */
    @Override
    public final int deleteByTime(final long n) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.per_adapter.acquire();
        statement.bindLong(1, n);
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.__db.endTransaction();
            this.per_adapter.release(statement);
        }
    }

    @Override
    public final int delete(final BaseJsonModel baseJsonModel) {
        return this.deleteMoreInfo((Record)baseJsonModel);
    }

    /**
     * Returns every row whose accept equals s, as a new list. A null s binds NULL and therefore
     * yields an empty list.
     */
    @Override
    public final List findByAccept(final String s) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM more_info WHERE accept = ?", 1);
        if (s == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, s);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            final int abandonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abandon");
            final int absentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absent");
            final int addingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adding");
            final int houseNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address_house_number");
            final int alternativeNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alternative_number");
            final int browserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "browser");
            final int collapsedOverlayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapsed_overlay");
            final int collapsingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapsing");
            final int exitNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit_number");
            final int exitNumberContainerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "exit_number_container");
            final int acceptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            final ArrayList list = new ArrayList<Object>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long long1 = cursor.getLong(abandonIndex);
                final long long2 = cursor.getLong(absentIndex);
                final String string = cursor.getString(addingIndex);
                Integer value;
                if (cursor.isNull(houseNumberIndex)) {
                    value = null;
                }
                else {
                    value = cursor.getInt(houseNumberIndex);
                }
                list.add(new Record(long1, long2, string, value, cursor.getInt(alternativeNumberIndex) != 0, cursor.getString(browserIndex), cursor.isNull(collapsedOverlayIndex) ? null : cursor.getLong(collapsedOverlayIndex), cursor.getString(collapsingIndex), cursor.getString(exitNumberIndex), cursor.getString(exitNumberContainerIndex), cursor.getString(acceptIndex)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Batch counterpart of insertOrReplace. Uses one transaction and private__adapter2 for every
     * element, returning ids in list order.
     */
    @Override
    public final List insertOrReplaceAll(final List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final List ids = this.private__adapter2.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return ids;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the per_adapter2 statement with n as its only parameter and returns the deleted row
     * count.
     */
    @Override
    public final int deleteBefore(final long n) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.per_adapter2.acquire();
        statement.bindLong(1, n);
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.__db.endTransaction();
            this.per_adapter2.release(statement);
        }
    }

    @Override
    public final int update(final BaseJsonModel baseJsonModel) {
        return this.upd((Record)baseJsonModel);
    }

    /**
     * The IN list is built on each call because its length varies, so a fresh statement is
     * compiled instead of a shared one. For [5, null, 7] the SQL becomes DELETE FROM more_info
     * WHERE abandon IN (?,?,?), with 5 bound at 1, NULL at 2 and 7 at 3; the NULL matches no row.
     */
    @Override
    public final int deleteByIds(final List list) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM more_info WHERE abandon IN (");
        // appendPlaceholders writes list.size() comma-separated question marks; a size of 3 gives
        // ?,?,?.
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        final SupportSQLiteStatement statement = this.__db.compileStatement(builder.toString());
        // Parameter indexes start at 1, matching the order of the placeholders appended above.
        int index = 1;
        // Elements must be Long. Any other element type fails the cast with ClassCastException
        // during iteration.
        for (final Long n : (List<Long>) list) {
            if (n == null) {
                statement.bindNull(index);
            }
            else {
                statement.bindLong(index, (long)n);
            }
            ++index;
        }
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Single-value form of deleteByAbandonIds that uses the shared DeleteByAbandonQuery statement
     * and returns the deleted row count.
     */
    @Override
    public final int deleteById(final long n) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.per_adapter3.acquire();
        statement.bindLong(1, n);
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.__db.endTransaction();
            this.per_adapter3.release(statement);
        }
    }

    @Override
    public final long insert(final BaseJsonModel baseJsonModel) {
        return this.insertMoreInfo((Record)baseJsonModel);
    }

    /**
     * COUNT(*) always yields exactly one row, so the 0 fallback for a failed moveToFirst is only a
     * guard. Column 0 holds the count.
     */
    @Override
    public final int countByTime(final long n) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM more_info WHERE absent IN (?)", 1);
        query.bindLong(1, n);
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            int int1;
            if (cursor.moveToFirst()) {
                int1 = cursor.getInt(0);
            }
            else {
                int1 = 0;
            }
            return int1;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns null when no row has that absent value, so callers must check before casting the
     * result to Record.
     */
    @Override
    public final BaseJsonModel getByTime(final long n) {
        return this.findByAbsent(n);
    }

    /**
     * Same as getByAbsent but keyed on abandon.
     */
    @Override
    public final BaseJsonModel getById(final long n) {
        return this.findByAbandon(n);
    }
}
