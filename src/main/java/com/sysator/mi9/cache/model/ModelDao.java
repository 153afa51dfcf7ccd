/*
 * Stores and reads LocationRecord rows in the "model" table of a Room database on behalf of
 * BaseDao callers. Reads bind their arguments into a pooled RoomSQLiteQuery, run it through
 * DBUtil.query, map each cursor row to a LocationRecord by column name, and always close the
 * cursor and release the query. Writes go through entity adapters or reusable
 * SharedSQLiteStatement objects, each in its own transaction that commits only if the work returns
 * without throwing. The only shared state is the database plus the adapters and statements built
 * once in the constructor. Every method first asserts that it is not running inside a suspending
 * transaction.
 */
package com.sysator.mi9.cache.model;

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
import com.sysator.mi9.channelsetting.LocationRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Public methods that take a BaseJsonModel cast it to LocationRecord before touching the database,
 * so any other subtype fails with ClassCastException and nothing is written.
 */
public final class ModelDao extends BaseDao {

    /**
     * Owns every transaction opened here; all adapters and shared statements below are bound to
     * this same instance.
     */
    private final RoomDatabase database;
    /**
     * Used for single inserts through insertModel, which backs insertItem, and for batch inserts
     * in insertAll.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Used by insert through insertModelOrReplace, and by updateAll, which therefore inserts
     * rather than running UPDATE statements.
     */
    private final EntityInsertionAdapter insertOrReplaceAdapter;
    /**
     * Its handle call returns how many rows it changed, which updateModel passes back as the
     * update count.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Each shared statement is compiled once and reused, so every acquire must be matched by a
     * release, which the delete methods do in their finally blocks.
     */
    private final SharedSQLiteStatement deleteByAbandonStatement;
    private final SharedSQLiteStatement deleteByAbbreviationStatement;
    private final SharedSQLiteStatement deleteBeforeStatement;
    private final SharedSQLiteStatement deleteByAcceptStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Each statement field holds the query whose SQL its name describes (abandon =, abbreviation
     * IN, abbreviation <, accept =).
     */
    public ModelDao(final RoomDatabase roomDatabase) {
        database = roomDatabase;
        insertAdapter = new ModelInsertIgnoreAdapter(this, roomDatabase);
        insertOrReplaceAdapter = new ModelInsertReplaceAdapter(this, roomDatabase);
        updateAdapter = new ModelUpdateAdapter(this, roomDatabase);
        deleteAdapter = new ModelDeleteAdapter(this, roomDatabase);
        deleteByAbandonStatement = new DeleteByAbandonQuery(this, roomDatabase);
        deleteByAbbreviationStatement = new DeleteByAbbreviationInQuery(this, roomDatabase);
        deleteBeforeStatement = new DeleteByAbbreviationBeforeQuery(this, roomDatabase);
        deleteByAcceptStatement = new DeleteByAcceptQuery(this, roomDatabase);
        deleteAllStatement = new DeleteAllModelsQuery(this, roomDatabase);
    }

    /**
     * Returns the row id produced by insertAdapter for one record, inside its own transaction.
     */
    private long insertModel(final LocationRecord model) {
        long id;
        database.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the insert back before the exception propagates.
        database.beginTransaction();
        try {
            id = insertAdapter.insertAndReturnId(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    /**
     * Same transaction pattern as insertModel, but the row id comes from the replacing adapter.
     */
    private long insertModelOrReplace(final LocationRecord model) {
        long id;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            id = insertOrReplaceAdapter.insertAndReturnId(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    /**
     * Returns the number of rows the update adapter changed, 0 when no stored row matches the
     * record; the counter starts at 0 so a thrown exception never yields a partial count.
     */
    private int updateModel(final LocationRecord model) {
        int updates = 0;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updates += updateAdapter.handle(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return updates;
    }

    /**
     * Returns the number of rows the delete adapter removed for this record, 0 when nothing
     * matched, committed in its own transaction.
     */
    private int deleteModel(final LocationRecord model) {
        int deletions = 0;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletions += deleteAdapter.handle(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return deletions;
    }

    /**
     * Maps only the first matching row. If the query returns none, the result is null, and any
     * further rows are ignored.
     */
    private LocationRecord findByAbbreviation(final long abbreviation) {
        LocationRecord model;
        // The query object comes from Room's shared pool with one argument slot; it must be
        // released after use, which the finally block does.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM model WHERE abbreviation IN (?)", 1);
        sql.bindLong(1, abbreviation);
        database.assertNotSuspendingTransaction();
        // Passing false leaves the cursor as the database returned it, without copying it into
        // memory first.
        final Cursor query = DBUtil.query(database, sql, false);
        try {
            // Column positions are resolved once by name, so table column order does not matter. A
            // missing column throws here, before any row is read, and the finally block still
            // closes the cursor.
            final int abandonIdx = CursorUtil.getColumnIndexOrThrow(query, "abandon");
            final int abbreviationIdx = CursorUtil.getColumnIndexOrThrow(query, "abbreviation");
            final int addressIdx = CursorUtil.getColumnIndexOrThrow(query, "address");
            final int bindingsClearedIdx = CursorUtil.getColumnIndexOrThrow(query, "bindings_already_cleared");
            final int carsInTrafficIdx = CursorUtil.getColumnIndexOrThrow(query, "cars_in_traffic");
            final int dashboardPresenterIdx = CursorUtil.getColumnIndexOrThrow(query, "dashboard_presenter");
            final int highwayIdx = CursorUtil.getColumnIndexOrThrow(query, "highway");
            final int mapColorsSettingIdx = CursorUtil.getColumnIndexOrThrow(query, "map_colors_setting");
            final int domainAppAndroidIdx = CursorUtil.getColumnIndexOrThrow(query, "domain_app_android");
            final int maximizedSubjectIdx = CursorUtil.getColumnIndexOrThrow(query, "maximized_subject");
            final int failedOffersIdx = CursorUtil.getColumnIndexOrThrow(query, "failed_offers");
            final int acceptIdx = CursorUtil.getColumnIndexOrThrow(query, "accept");
            // Stays null when the cursor is empty, which is how callers of getByAbbreviation learn
            // that no row exists.
            model = null;
            if (query.moveToFirst()) {
                // Arguments must follow LocationRecord's constructor order. cars_in_traffic and
                // highway become null when the column is SQL NULL instead of 0, and failed_offers
                // is true for any nonzero integer, so a stored 2 reads back as true.
                model = new LocationRecord(
                        query.getLong(abandonIdx),
                        query.getLong(abbreviationIdx),
                        query.getString(addressIdx),
                        query.getString(bindingsClearedIdx),
                        query.isNull(carsInTrafficIdx) ? null : Integer.valueOf(query.getInt(carsInTrafficIdx)),
                        query.getString(dashboardPresenterIdx),
                        query.isNull(highwayIdx) ? null : Long.valueOf(query.getLong(highwayIdx)),
                        query.getLong(mapColorsSettingIdx),
                        query.getLong(domainAppAndroidIdx),
                        query.getString(maximizedSubjectIdx),
                        query.getInt(failedOffersIdx) != 0,
                        query.getString(acceptIdx));
            }
        } finally {
            // The cursor is closed before the query is returned to the pool, so a pooled object is
            // never reused while a cursor still depends on it.
            query.close();
            sql.release();
        }
        return model;
    }

    /**
     * Same single-row lookup and mapping as findByAbbreviation, keyed on the abandon column; it
     * returns null when no row matches.
     */
    private LocationRecord findByAbandon(final long abandon) {
        LocationRecord model;
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM model WHERE abandon IN (?)", 1);
        sql.bindLong(1, abandon);
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, sql, false);
        try {
            final int abandonIdx = CursorUtil.getColumnIndexOrThrow(query, "abandon");
            final int abbreviationIdx = CursorUtil.getColumnIndexOrThrow(query, "abbreviation");
            final int addressIdx = CursorUtil.getColumnIndexOrThrow(query, "address");
            final int bindingsClearedIdx = CursorUtil.getColumnIndexOrThrow(query, "bindings_already_cleared");
            final int carsInTrafficIdx = CursorUtil.getColumnIndexOrThrow(query, "cars_in_traffic");
            final int dashboardPresenterIdx = CursorUtil.getColumnIndexOrThrow(query, "dashboard_presenter");
            final int highwayIdx = CursorUtil.getColumnIndexOrThrow(query, "highway");
            final int mapColorsSettingIdx = CursorUtil.getColumnIndexOrThrow(query, "map_colors_setting");
            final int domainAppAndroidIdx = CursorUtil.getColumnIndexOrThrow(query, "domain_app_android");
            final int maximizedSubjectIdx = CursorUtil.getColumnIndexOrThrow(query, "maximized_subject");
            final int failedOffersIdx = CursorUtil.getColumnIndexOrThrow(query, "failed_offers");
            final int acceptIdx = CursorUtil.getColumnIndexOrThrow(query, "accept");
            model = null;
            if (query.moveToFirst()) {
                model = new LocationRecord(
                        query.getLong(abandonIdx),
                        query.getLong(abbreviationIdx),
                        query.getString(addressIdx),
                        query.getString(bindingsClearedIdx),
                        query.isNull(carsInTrafficIdx) ? null : Integer.valueOf(query.getInt(carsInTrafficIdx)),
                        query.getString(dashboardPresenterIdx),
                        query.isNull(highwayIdx) ? null : Long.valueOf(query.getLong(highwayIdx)),
                        query.getLong(mapColorsSettingIdx),
                        query.getLong(domainAppAndroidIdx),
                        query.getString(maximizedSubjectIdx),
                        query.getInt(failedOffersIdx) != 0,
                        query.getString(acceptIdx));
            }
        } finally {
            query.close();
            sql.release();
        }
        return model;
    }

    /**
     * Counts rows whose domain_app_android equals the argument; the single-element IN list behaves
     * like equality.
     */
    @Override
    public int count(final long domainAppAndroid) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM model WHERE domain_app_android IN (?)", 1);
        sql.bindLong(1, domainAppAndroid);
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, sql, false);
        try {
            // COUNT(*) always yields one row, and the 0 fallback only applies if the cursor
            // unexpectedly comes back empty.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            sql.release();
        }
    }

    /**
     * Executes the statement built by DeleteByAcceptQuery with the string as its only argument and
     * returns the number of rows it changed.
     */
    @Override
    public int deleteByAccept(final String originalItemPrompt) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction opens and released after it
        // ends, so a failed execution still hands it back for the next caller.
        final SupportSQLiteStatement stmt = deleteByAcceptStatement.acquire();
        // A null argument is bound as SQL NULL rather than an empty string, and the statement's
        // own SQL decides whether that matches anything.
        if (originalItemPrompt == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, originalItemPrompt);
        }
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the affected row count, which becomes the method result
            // only after the transaction is marked successful.
            final int deletions = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deletions;
        } finally {
            database.endTransaction();
            deleteByAcceptStatement.release(stmt);
        }
    }

    /**
     * Routes to the replacing adapter, while insert routes to insertAdapter; callers choose
     * the conflict behaviour by choosing the method.
     */
    @Override
    public long insertOrReplace(final BaseJsonModel originalItemPrompt) {
        return insertModelOrReplace((LocationRecord) originalItemPrompt);
    }

    /**
     * Returns at most limit rows in the database's natural order, with no ORDER BY. For example,
     * limit 5 over 3 stored rows yields 3 records. SQLite treats a negative LIMIT as no limit, so
     * -1 returns every row.
     */
    @Override
    public List findLimited(final int limit) {
        List<LocationRecord> limit_ = null;
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM model LIMIT ?", 1);
        sql.bindLong(1, limit);
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, sql, false);
        try {
            final int abandonIdx = CursorUtil.getColumnIndexOrThrow(query, "abandon");
            final int abbreviationIdx = CursorUtil.getColumnIndexOrThrow(query, "abbreviation");
            final int addressIdx = CursorUtil.getColumnIndexOrThrow(query, "address");
            final int bindingsClearedIdx = CursorUtil.getColumnIndexOrThrow(query, "bindings_already_cleared");
            final int carsInTrafficIdx = CursorUtil.getColumnIndexOrThrow(query, "cars_in_traffic");
            final int dashboardPresenterIdx = CursorUtil.getColumnIndexOrThrow(query, "dashboard_presenter");
            final int highwayIdx = CursorUtil.getColumnIndexOrThrow(query, "highway");
            final int mapColorsSettingIdx = CursorUtil.getColumnIndexOrThrow(query, "map_colors_setting");
            final int domainAppAndroidIdx = CursorUtil.getColumnIndexOrThrow(query, "domain_app_android");
            final int maximizedSubjectIdx = CursorUtil.getColumnIndexOrThrow(query, "maximized_subject");
            final int failedOffersIdx = CursorUtil.getColumnIndexOrThrow(query, "failed_offers");
            final int acceptIdx = CursorUtil.getColumnIndexOrThrow(query, "accept");
            // Sized from getCount so the list does not grow while filling; with no rows it stays
            // an empty list, never null.
            limit_ = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            while (query.moveToNext()) {
                final LocationRecord item = new LocationRecord(
                        query.getLong(abandonIdx),
                        query.getLong(abbreviationIdx),
                        query.getString(addressIdx),
                        query.getString(bindingsClearedIdx),
                        query.isNull(carsInTrafficIdx) ? null : Integer.valueOf(query.getInt(carsInTrafficIdx)),
                        query.getString(dashboardPresenterIdx),
                        query.isNull(highwayIdx) ? null : Long.valueOf(query.getLong(highwayIdx)),
                        query.getLong(mapColorsSettingIdx),
                        query.getLong(domainAppAndroidIdx),
                        query.getString(maximizedSubjectIdx),
                        query.getInt(failedOffersIdx) != 0,
                        query.getString(acceptIdx));
                limit_.add(item);
            }
        } finally {
            query.close();
            sql.release();
        }
        return limit_;
    }

    /**
     * Filters on domain_app_android and then caps the count. For example, domainAppAndroid 7 with
     * limit 10 returns up to ten rows whose domain_app_android is 7, in no guaranteed order, so
     * repeated calls are not stable pages.
     */
    @Override
    public List selectPage(final long domainAppAndroid, final int limit) {
        List<LocationRecord> localitationRecords = null;
        // The two bind indexes below follow the placeholder order: 1 is the filter value and 2 is
        // the limit.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM model WHERE domain_app_android IN (?) LIMIT ?", 2);
        sql.bindLong(1, domainAppAndroid);
        sql.bindLong(2, limit);
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, sql, false);
        try {
            final int abandonIdx = CursorUtil.getColumnIndexOrThrow(query, "abandon");
            final int abbreviationIdx = CursorUtil.getColumnIndexOrThrow(query, "abbreviation");
            final int addressIdx = CursorUtil.getColumnIndexOrThrow(query, "address");
            final int bindingsClearedIdx = CursorUtil.getColumnIndexOrThrow(query, "bindings_already_cleared");
            final int carsInTrafficIdx = CursorUtil.getColumnIndexOrThrow(query, "cars_in_traffic");
            final int dashboardPresenterIdx = CursorUtil.getColumnIndexOrThrow(query, "dashboard_presenter");
            final int highwayIdx = CursorUtil.getColumnIndexOrThrow(query, "highway");
            final int mapColorsSettingIdx = CursorUtil.getColumnIndexOrThrow(query, "map_colors_setting");
            final int domainAppAndroidIdx = CursorUtil.getColumnIndexOrThrow(query, "domain_app_android");
            final int maximizedSubjectIdx = CursorUtil.getColumnIndexOrThrow(query, "maximized_subject");
            final int failedOffersIdx = CursorUtil.getColumnIndexOrThrow(query, "failed_offers");
            final int acceptIdx = CursorUtil.getColumnIndexOrThrow(query, "accept");
            localitationRecords = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final LocationRecord item = new LocationRecord(
                        query.getLong(abandonIdx),
                        query.getLong(abbreviationIdx),
                        query.getString(addressIdx),
                        query.getString(bindingsClearedIdx),
                        query.isNull(carsInTrafficIdx) ? null : Integer.valueOf(query.getInt(carsInTrafficIdx)),
                        query.getString(dashboardPresenterIdx),
                        query.isNull(highwayIdx) ? null : Long.valueOf(query.getLong(highwayIdx)),
                        query.getLong(mapColorsSettingIdx),
                        query.getLong(domainAppAndroidIdx),
                        query.getString(maximizedSubjectIdx),
                        query.getInt(failedOffersIdx) != 0,
                        query.getString(acceptIdx));
                localitationRecords.add(item);
            }
        } finally {
            query.close();
            sql.release();
        }
        return localitationRecords;
    }

    /**
     * Inserts the whole list in one transaction: if any element fails, endTransaction rolls back
     * every earlier insert from the same call and the exception propagates.
     */
    @Override
    public List insertAll(final List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The returned ids follow the order in which the list yields its elements, one id per
            // record.
            final List<Long> ids = insertAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Executes the statement built by DeleteByAbandonQuery with the long as its only
     * argument and returns the number of rows it changed.
     */
    @Override
    public int deleteById(final long abandon) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteByAbandonStatement.acquire();
        stmt.bindLong(1, abandon);
        database.beginTransaction();
        try {
            final int deletions = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deletions;
        } finally {
            database.endTransaction();
            deleteByAbandonStatement.release(stmt);
        }
    }

    /**
     * Delegates to updateModel, which applies the update adapter in its own transaction and
     * returns the changed-row count.
     */
    @Override
    public int update(final BaseJsonModel originalItemPrompt) {
        return updateModel((LocationRecord) originalItemPrompt);
    }

    /**
     * Returns every row whose accept column equals the argument, possibly an empty list.
     */
    @Override
    public List findByAccept(final String accept) {
        List<LocationRecord> localitationRecords = null;
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM model WHERE accept = ?", 1);
        // A null argument is bound as NULL, and since "accept = NULL" is never true in SQL, the
        // call then returns an empty list even if rows hold a NULL accept value.
        if (accept == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, accept);
        }
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, sql, false);
        try {
            final int abandonIdx = CursorUtil.getColumnIndexOrThrow(query, "abandon");
            final int abbreviationIdx = CursorUtil.getColumnIndexOrThrow(query, "abbreviation");
            final int addressIdx = CursorUtil.getColumnIndexOrThrow(query, "address");
            final int bindingsClearedIdx = CursorUtil.getColumnIndexOrThrow(query, "bindings_already_cleared");
            final int carsInTrafficIdx = CursorUtil.getColumnIndexOrThrow(query, "cars_in_traffic");
            final int dashboardPresenterIdx = CursorUtil.getColumnIndexOrThrow(query, "dashboard_presenter");
            final int highwayIdx = CursorUtil.getColumnIndexOrThrow(query, "highway");
            final int mapColorsSettingIdx = CursorUtil.getColumnIndexOrThrow(query, "map_colors_setting");
            final int domainAppAndroidIdx = CursorUtil.getColumnIndexOrThrow(query, "domain_app_android");
            final int maximizedSubjectIdx = CursorUtil.getColumnIndexOrThrow(query, "maximized_subject");
            final int failedOffersIdx = CursorUtil.getColumnIndexOrThrow(query, "failed_offers");
            final int acceptIdx = CursorUtil.getColumnIndexOrThrow(query, "accept");
            localitationRecords = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final LocationRecord item = new LocationRecord(
                        query.getLong(abandonIdx),
                        query.getLong(abbreviationIdx),
                        query.getString(addressIdx),
                        query.getString(bindingsClearedIdx),
                        query.isNull(carsInTrafficIdx) ? null : Integer.valueOf(query.getInt(carsInTrafficIdx)),
                        query.getString(dashboardPresenterIdx),
                        query.isNull(highwayIdx) ? null : Long.valueOf(query.getLong(highwayIdx)),
                        query.getLong(mapColorsSettingIdx),
                        query.getLong(domainAppAndroidIdx),
                        query.getString(maximizedSubjectIdx),
                        query.getInt(failedOffersIdx) != 0,
                        query.getString(acceptIdx));
                localitationRecords.add(item);
            }
        } finally {
            query.close();
            sql.release();
        }
        return localitationRecords;
    }

    /**
     * Runs the replacing insert adapter over the whole list in one transaction and returns row
     * ids.
     */
    @Override
    public List insertOrReplaceAll(final List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final List<Long> ids = insertOrReplaceAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Executes the statement built by DeleteByAbbreviationInQuery, binding the parameter named
     * domainAppAndroid as its only argument.
     */
    @Override
    public int deleteByTime(final long domainAppAndroid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteByAbbreviationStatement.acquire();
        stmt.bindLong(1, domainAppAndroid);
        database.beginTransaction();
        try {
            final int deletions = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deletions;
        } finally {
            database.endTransaction();
            deleteByAbbreviationStatement.release(stmt);
        }
    }

    /**
     * Delegates to deleteModel, which removes the row through the delete adapter in its own
     * transaction.
     */
    @Override
    public int delete(final BaseJsonModel originalItemPrompt) {
        return deleteModel((LocationRecord) originalItemPrompt);
    }

    /**
     * Builds the SQL fresh on every call because the number of placeholders depends on the list
     * size. For example, ids [3, 7] produce "DELETE FROM model WHERE abandon IN (?,?)" with 3
     * bound at index 1 and 7 at index 2.
     */
    @Override
    public int deleteByIds(final List abandon) {
        database.assertNotSuspendingTransaction();
        // One placeholder per id in the IN clause
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM model WHERE abandon IN (");
        final int inputSize = abandon.size();
        StringUtil.appendPlaceholders(stringBuilder, inputSize);
        stringBuilder.append(")");
        final String query = stringBuilder.toString();
        // The statement is compiled outside the transaction; only its execution below runs inside
        // it.
        final SupportSQLiteStatement stmt = database.compileStatement(query);
        // SQLite bind indexes are 1-based, so the first id goes to index 1.
        int innerIndex = 1;
        final Iterator iterator = abandon.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to Long, so an element of any other type throws
            // ClassCastException before any row is deleted.
            final Long l = (Long) iterator.next();
            // A null element is bound as NULL, which never equals any abandon value under SQL IN
            // rules, so it matches no row.
            if (l == null) {
                stmt.bindNull(innerIndex);
            } else {
                stmt.bindLong(innerIndex, l.longValue());
            }
            innerIndex++;
        }
        database.beginTransaction();
        try {
            final int deletions = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deletions;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Executes the statement built by DeleteByAbbreviationBeforeQuery, binding the parameter named
     * domainAppAndroid as its only argument.
     */
    @Override
    public int deleteBefore(final long domainAppAndroid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteBeforeStatement.acquire();
        stmt.bindLong(1, domainAppAndroid);
        database.beginTransaction();
        try {
            final int deletions = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return deletions;
        } finally {
            database.endTransaction();
            deleteBeforeStatement.release(stmt);
        }
    }

    /**
     * Inserts through insertAdapter and returns whatever id that adapter reports for the record.
     */
    @Override
    public long insert(final BaseJsonModel originalItemPrompt) {
        return insertModel((LocationRecord) originalItemPrompt);
    }

    /**
     * Counts rows whose abbreviation equals the argument, returning 0 when none match.
     */
    @Override
    public int countByTime(final long abbreviation) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM model WHERE abbreviation IN (?)", 1);
        sql.bindLong(1, abbreviation);
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, sql, false);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            sql.release();
        }
    }

    /**
     * Returns null when no row has this abbreviation, and the first matching row otherwise.
     */
    @Override
    public BaseJsonModel getByTime(final long abbreviation) {
        return findByAbbreviation(abbreviation);
    }

    /**
     * Returns null when no row has this abandon value, and the first matching row otherwise.
     */
    @Override
    public BaseJsonModel getById(final long abandon) {
        return findByAbandon(abandon);
    }
}
