/*
 * Provides Room data access for the conversions table. Every write runs in its own database
 * transaction, and every read runs a query and maps the cursor rows to PageDetails, or to
 * ContentItem for the grouped query. The constructor connects the insert, replace, delete and
 * update adapters and the reusable delete statements to one RoomDatabase. Most public overrides
 * cast a BaseJsonModel to PageDetails and pass it to a private helper. Queries always close their
 * cursor and release their statement in finally, and writes end their transaction in finally, so a
 * thrown exception rolls the write back.
 */
package com.sysator.mi9.conversion.dao;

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
import com.sysator.mi9.auth.model.ContentItem;
import com.sysator.mi9.l.scanner.LongListParser;

import java.util.ArrayList;
import java.util.List;

public final class ConversionDaoImpl extends ConversionDao {

    private final RoomDatabase database;
    /**
     * Used by insertGeneric and insertAll. The public insert and upsertAll use upsertAdapter
     * instead, a separate object built from a different class, so moving a caller from one adapter
     * to the other can change how an entity that is already stored is handled.
     */
    private final EntityInsertionAdapter<PageDetails> insertAdapter;
    private final EntityInsertionAdapter<PageDetails> upsertAdapter;
    private final EntityDeletionOrUpdateAdapter<PageDetails> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<PageDetails> updateAdapter;
    /**
     * These five statements are built once and shared across calls. Each delete method acquires
     * one, binds its single argument and must release it afterwards so the next call can reuse the
     * same compiled statement.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteByAbbreviationStatement;
    private final SharedSQLiteStatement deleteByCodeStatement;
    private final SharedSQLiteStatement deleteByAcceptStatement;
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Every adapter and statement gets this DAO and the same database, so each write made through
     * them joins the transaction that the calling method opens on that database.
     */
    public ConversionDaoImpl(RoomDatabase docName) {
        this.database = docName;
        this.insertAdapter = new ConversionInsertIgnoreAdapter(this, docName);
        this.upsertAdapter = new ConversionInsertReplaceAdapter(this, docName);
        this.deleteAdapter = new ConversionDeleteAdapter(this, docName);
        this.updateAdapter = new ConversionUpdateAdapter(this, docName);
        this.deleteByIdStatement = new DeleteByAbbreviationInQuery(this, docName);
        this.deleteByAbbreviationStatement = new DeleteByAbbreviationBelowQuery(this, docName);
        this.deleteByCodeStatement = new DeleteByAbandonQuery(this, docName);
        this.deleteByAcceptStatement = new DeleteByAcceptQuery(this, docName);
        this.deleteAllStatement = new DeleteAllQuery(this, docName);
    }

    private final LongListParser listConverter = LongListParser.INSTANCE;

    /**
     * Inserts one entity through insertAdapter and returns the row id the adapter reports. If the
     * insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls the
     * write back, so no partial row is left.
     */
    private long insertConversion(PageDetails conversion) {
        // Checked before beginTransaction, so a call made from inside a suspending Room
        // transaction fails at once instead of opening a nested blocking one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        long insertId;
        try {
            insertId = this.insertAdapter.insertAndReturnId(conversion);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return insertId;
    }

    /**
     * Reads at most one row whose abbreviation equals the argument, because IN with one
     * placeholder acts as equality. Returns null when nothing matches. If several rows match, only
     * the first row the cursor yields is mapped and the rest are ignored.
     */
    private PageDetails findConversionByAbbreviation(long abbreviation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM conversions WHERE abbreviation IN (?)", 1);
        _statement.bindLong(1, abbreviation);
        this.database.assertNotSuspendingTransaction();
        PageDetails _result = null;
        // With false the cursor is not copied into memory first, so it has to be fully read before
        // the close in finally.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);

        try {
            // Column indices are resolved by name once, before any row is read, so the mapping
            // does not depend on the column order of SELECT *. A renamed or missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            int abandonCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            int favouritePointCol = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            int comingCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming");
            int laneInfoCol = CursorUtil.getColumnIndexOrThrow(_cursor, "lane_info");
            int focusCol = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
            int loadingItemsFailedCol = CursorUtil.getColumnIndexOrThrow(_cursor, "loading_items_failed");
            int lastRoutingStateCol = CursorUtil.getColumnIndexOrThrow(_cursor, "last_routing_state");
            int acceptSuggestionCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_suggestion");
            int backgroundCityShadowsCol = CursorUtil.getColumnIndexOrThrow(_cursor, "background_city_shadows");
            int navMonitorTiltCol = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_monitor_tilt");
            int comingBackCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming_back");
            int errNoneCol = CursorUtil.getColumnIndexOrThrow(_cursor, "err_none");
            int estimatedDelayCol = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_delay");
            int exportCol = CursorUtil.getColumnIndexOrThrow(_cursor, "export");
            int abbreviationCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            int acceptCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            int namedCategoryTopMarginCol = CursorUtil.getColumnIndexOrThrow(_cursor, "named_category_top_margin");
            if (_cursor.moveToFirst()) {
                long abandonVal = _cursor.getLong(abandonCol);
                String favouritePointVal = _cursor.getString(favouritePointCol);
                String comingVal = _cursor.getString(comingCol);
                String laneInfoVal = _cursor.getString(laneInfoCol);
                String focusVal = _cursor.getString(focusCol);
                String loadingItemsFailedVal = _cursor.getString(loadingItemsFailedCol);
                String lastRoutingStateVal = _cursor.getString(lastRoutingStateCol);
                String acceptSuggestionVal = _cursor.getString(acceptSuggestionCol);
                String backgroundCityShadowsVal = _cursor.getString(backgroundCityShadowsCol);
                String navMonitorTiltVal = _cursor.getString(navMonitorTiltCol);
                int comingBackVal = _cursor.getInt(comingBackCol);
                String errNoneVal = _cursor.getString(errNoneCol);
                // Booleans are stored as integers. Any non-zero value, such as 1 or 2, reads as
                // true, and only 0 reads as false.
                boolean estimatedDelayVal = _cursor.getInt(estimatedDelayCol) != 0;
                boolean exportVal = _cursor.getInt(exportCol) != 0;
                long abbreviationVal = _cursor.getLong(abbreviationCol);
                String acceptVal = _cursor.getString(acceptCol);
                String namedCategoryTopMarginVal = _cursor.getString(namedCategoryTopMarginCol);
                // Values are passed by position, so this order must follow the PageDetails
                // constructor's parameters, not the column order of the table.
                _result = new PageDetails(abandonVal, favouritePointVal, comingVal, laneInfoVal, focusVal, loadingItemsFailedVal, lastRoutingStateVal, acceptSuggestionVal, backgroundCityShadowsVal, navMonitorTiltVal, comingBackVal, errNoneVal, estimatedDelayVal, exportVal, abbreviationVal, acceptVal, namedCategoryTopMarginVal);
            }

        } finally {
            // The cursor is closed before the pooled query is released, so the query goes back to
            // the pool only when nothing reads from it. Both calls run even if mapping throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Same transaction handling as insertConversion, but through upsertAdapter. This is the path
     * the public insert method takes.
     */
    private long upsertConversion(PageDetails conversion) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        long insertId;
        try {
            insertId = this.upsertAdapter.insertAndReturnId(conversion);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return insertId;
    }

    /**
     * Returns the number of rows the delete adapter removed for this entity. A result of 0 means
     * no stored row matched it.
     */
    private int deleteConversion(PageDetails destination) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        int deleted;
        try {
            deleted = this.deleteAdapter.handle(destination) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return deleted;
    }

    /**
     * Returns the number of rows the update adapter changed. A result of 0 means no stored row
     * matched, and nothing is inserted in that case.
     */
    private int updateConversion(PageDetails destination) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        int updated;
        try {
            updated = this.updateAdapter.handle(destination) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return updated;
    }

    /**
     * Same single-row mapping as findConversionByAbbreviation, but keyed on the abandon column.
     * Returns null when nothing matches.
     */
    private PageDetails findConversionByAbandon(long abandon) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM conversions WHERE abandon IN (?)", 1);
        _statement.bindLong(1, abandon);
        this.database.assertNotSuspendingTransaction();
        PageDetails _result = null;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);

        try {
            int abandonCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            int favouritePointCol = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            int comingCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming");
            int laneInfoCol = CursorUtil.getColumnIndexOrThrow(_cursor, "lane_info");
            int focusCol = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
            int loadingItemsFailedCol = CursorUtil.getColumnIndexOrThrow(_cursor, "loading_items_failed");
            int lastRoutingStateCol = CursorUtil.getColumnIndexOrThrow(_cursor, "last_routing_state");
            int acceptSuggestionCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_suggestion");
            int backgroundCityShadowsCol = CursorUtil.getColumnIndexOrThrow(_cursor, "background_city_shadows");
            int navMonitorTiltCol = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_monitor_tilt");
            int comingBackCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming_back");
            int errNoneCol = CursorUtil.getColumnIndexOrThrow(_cursor, "err_none");
            int estimatedDelayCol = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_delay");
            int exportCol = CursorUtil.getColumnIndexOrThrow(_cursor, "export");
            int abbreviationCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            int acceptCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            int namedCategoryTopMarginCol = CursorUtil.getColumnIndexOrThrow(_cursor, "named_category_top_margin");
            if (_cursor.moveToFirst()) {
                long abandonVal = _cursor.getLong(abandonCol);
                String favouritePointVal = _cursor.getString(favouritePointCol);
                String comingVal = _cursor.getString(comingCol);
                String laneInfoVal = _cursor.getString(laneInfoCol);
                String focusVal = _cursor.getString(focusCol);
                String loadingItemsFailedVal = _cursor.getString(loadingItemsFailedCol);
                String lastRoutingStateVal = _cursor.getString(lastRoutingStateCol);
                String acceptSuggestionVal = _cursor.getString(acceptSuggestionCol);
                String backgroundCityShadowsVal = _cursor.getString(backgroundCityShadowsCol);
                String navMonitorTiltVal = _cursor.getString(navMonitorTiltCol);
                int comingBackVal = _cursor.getInt(comingBackCol);
                String errNoneVal = _cursor.getString(errNoneCol);
                boolean estimatedDelayVal = _cursor.getInt(estimatedDelayCol) != 0;
                boolean exportVal = _cursor.getInt(exportCol) != 0;
                long abbreviationVal = _cursor.getLong(abbreviationCol);
                String acceptVal = _cursor.getString(acceptCol);
                String namedCategoryTopMarginVal = _cursor.getString(namedCategoryTopMarginCol);
                _result = new PageDetails(abandonVal, favouritePointVal, comingVal, laneInfoVal, focusVal, loadingItemsFailedVal, lastRoutingStateVal, acceptSuggestionVal, backgroundCityShadowsVal, navMonitorTiltVal, comingBackVal, errNoneVal, estimatedDelayVal, exportVal, abbreviationVal, acceptVal, namedCategoryTopMarginVal);
            }

        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public int deleteByAccept(String judgment) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByAcceptStatement.acquire();
        // A null argument is bound as SQL NULL rather than left unbound, so the single parameter
        // is always set before execution.
        if (judgment == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, judgment);
        }

        this.database.beginTransaction();

        int deleted;
        try {
            deleted = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The shared statement is released after the transaction ends, even on failure, which
            // keeps it available for the next caller.
            this.deleteByAcceptStatement.release(_stmt);
        }

        return deleted;
    }

    @Override
    public long insertOrReplace(BaseJsonModel destination) {
        // Passes to upsertConversion, the adapter upsertAll also uses, while insertGeneric passes
        // to insertAdapter. Any argument that is not a PageDetails throws ClassCastException here.
        return this.upsertConversion((PageDetails) destination);
    }

    @Override
    public List findLimited(int maxItems) {
        // Returns up to maxItems rows in whatever order SQLite scans them, since there is no ORDER
        // BY. For example, maxItems 0 gives an empty list, and a negative value such as -1 means
        // no limit in SQLite, so every row is returned.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM conversions LIMIT ?", 1);
        _statement.bindLong(1, maxItems);
        this.database.assertNotSuspendingTransaction();
        List<PageDetails> _result;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);

        try {
            int abandonCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            int favouritePointCol = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            int comingCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming");
            int laneInfoCol = CursorUtil.getColumnIndexOrThrow(_cursor, "lane_info");
            int focusCol = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
            int loadingItemsFailedCol = CursorUtil.getColumnIndexOrThrow(_cursor, "loading_items_failed");
            int lastRoutingStateCol = CursorUtil.getColumnIndexOrThrow(_cursor, "last_routing_state");
            int acceptSuggestionCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_suggestion");
            int backgroundCityShadowsCol = CursorUtil.getColumnIndexOrThrow(_cursor, "background_city_shadows");
            int navMonitorTiltCol = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_monitor_tilt");
            int comingBackCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming_back");
            int errNoneCol = CursorUtil.getColumnIndexOrThrow(_cursor, "err_none");
            int estimatedDelayCol = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_delay");
            int exportCol = CursorUtil.getColumnIndexOrThrow(_cursor, "export");
            int abbreviationCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            int acceptCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            int namedCategoryTopMarginCol = CursorUtil.getColumnIndexOrThrow(_cursor, "named_category_top_margin");
            // The cursor's row count sets the list's capacity up front, so the list never has to
            // grow while rows are added.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PageDetails _item;
                long abandonVal = _cursor.getLong(abandonCol);
                String favouritePointVal = _cursor.getString(favouritePointCol);
                String comingVal = _cursor.getString(comingCol);
                String laneInfoVal = _cursor.getString(laneInfoCol);
                String focusVal = _cursor.getString(focusCol);
                String loadingItemsFailedVal = _cursor.getString(loadingItemsFailedCol);
                String lastRoutingStateVal = _cursor.getString(lastRoutingStateCol);
                String acceptSuggestionVal = _cursor.getString(acceptSuggestionCol);
                String backgroundCityShadowsVal = _cursor.getString(backgroundCityShadowsCol);
                String navMonitorTiltVal = _cursor.getString(navMonitorTiltCol);
                int comingBackVal = _cursor.getInt(comingBackCol);
                String errNoneVal = _cursor.getString(errNoneCol);
                final boolean estimatedDelayVal;
                final int _tmp = _cursor.getInt(estimatedDelayCol);
                estimatedDelayVal = _tmp != 0;
                final boolean exportVal;
                final int _tmp_1 = _cursor.getInt(exportCol);
                exportVal = _tmp_1 != 0;
                long abbreviationVal = _cursor.getLong(abbreviationCol);
                String acceptVal = _cursor.getString(acceptCol);
                String namedCategoryTopMarginVal = _cursor.getString(namedCategoryTopMarginCol);
                _item = new PageDetails(abandonVal, favouritePointVal, comingVal, laneInfoVal, focusVal, loadingItemsFailedVal, lastRoutingStateVal, acceptSuggestionVal, backgroundCityShadowsVal, navMonitorTiltVal, comingBackVal, errNoneVal, estimatedDelayVal, exportVal, abbreviationVal, acceptVal, namedCategoryTopMarginVal);
                _result.add(_item);
            }

        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * The whole list is inserted in one transaction, so if any insert throws, none of the rows
     * stay. The returned ids follow the order of the input list.
     */
    @Override
    public List insertAll(List destinations) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        List insertIds;
        try {
            insertIds = this.insertAdapter.insertAndReturnIdsList(destinations);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return insertIds;
    }

    @Override
    public int deleteByTime(long id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        this.database.beginTransaction();

        int deleted;
        try {
            deleted = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }

        return deleted;
    }

    @Override
    public int delete(BaseJsonModel destination) {
        // Casts to PageDetails, so any other BaseJsonModel throws ClassCastException before the
        // transaction opens.
        return this.deleteConversion((PageDetails) destination);
    }

    @Override
    public List findByAccept(String exp) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM conversions WHERE accept = ?", 1);
        if (exp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, exp);
        }

        this.database.assertNotSuspendingTransaction();
        List<PageDetails> _result;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);

        try {
            int abandonCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            int favouritePointCol = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            int comingCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming");
            int laneInfoCol = CursorUtil.getColumnIndexOrThrow(_cursor, "lane_info");
            int focusCol = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
            int loadingItemsFailedCol = CursorUtil.getColumnIndexOrThrow(_cursor, "loading_items_failed");
            int lastRoutingStateCol = CursorUtil.getColumnIndexOrThrow(_cursor, "last_routing_state");
            int acceptSuggestionCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_suggestion");
            int backgroundCityShadowsCol = CursorUtil.getColumnIndexOrThrow(_cursor, "background_city_shadows");
            int navMonitorTiltCol = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_monitor_tilt");
            int comingBackCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming_back");
            int errNoneCol = CursorUtil.getColumnIndexOrThrow(_cursor, "err_none");
            int estimatedDelayCol = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_delay");
            int exportCol = CursorUtil.getColumnIndexOrThrow(_cursor, "export");
            int abbreviationCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abbreviation");
            int acceptCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            int namedCategoryTopMarginCol = CursorUtil.getColumnIndexOrThrow(_cursor, "named_category_top_margin");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PageDetails _item;
                long abandonVal = _cursor.getLong(abandonCol);
                String favouritePointVal = _cursor.getString(favouritePointCol);
                String comingVal = _cursor.getString(comingCol);
                String laneInfoVal = _cursor.getString(laneInfoCol);
                String focusVal = _cursor.getString(focusCol);
                String loadingItemsFailedVal = _cursor.getString(loadingItemsFailedCol);
                String lastRoutingStateVal = _cursor.getString(lastRoutingStateCol);
                String acceptSuggestionVal = _cursor.getString(acceptSuggestionCol);
                String backgroundCityShadowsVal = _cursor.getString(backgroundCityShadowsCol);
                String navMonitorTiltVal = _cursor.getString(navMonitorTiltCol);
                int comingBackVal = _cursor.getInt(comingBackCol);
                String errNoneVal = _cursor.getString(errNoneCol);
                final boolean estimatedDelayVal;
                final int _tmp = _cursor.getInt(estimatedDelayCol);
                estimatedDelayVal = _tmp != 0;
                final boolean exportVal;
                final int _tmp_1 = _cursor.getInt(exportCol);
                exportVal = _tmp_1 != 0;
                long abbreviationVal = _cursor.getLong(abbreviationCol);
                String acceptVal = _cursor.getString(acceptCol);
                String namedCategoryTopMarginVal = _cursor.getString(namedCategoryTopMarginCol);
                _item = new PageDetails(abandonVal, favouritePointVal, comingVal, laneInfoVal, focusVal, loadingItemsFailedVal, lastRoutingStateVal, acceptSuggestionVal, backgroundCityShadowsVal, navMonitorTiltVal, comingBackVal, errNoneVal, estimatedDelayVal, exportVal, abbreviationVal, acceptVal, namedCategoryTopMarginVal);
                _result.add(_item);
            }

        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public List insertOrReplaceAll(List destinations) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        List insertReplaceId;
        try {
            insertReplaceId = this.upsertAdapter.insertAndReturnIdsList(destinations);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return insertReplaceId;
    }

    @Override
    public int deleteBefore(long abbreviation) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByAbbreviationStatement.acquire();
        _stmt.bindLong(1, abbreviation);
        this.database.beginTransaction();

        int deleted;
        try {
            deleted = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByAbbreviationStatement.release(_stmt);
        }

        return deleted;
    }

    @Override
    public int update(BaseJsonModel destination) {
        // Casts to PageDetails and forwards, so the update runs in updateConversion's own
        // transaction.
        return this.updateConversion((PageDetails) destination);
    }

    @Override
    public int deleteByIds(List abandons) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM conversions WHERE abandon IN (");
        // One placeholder per element: three ids give WHERE abandon IN (?,?,?). An empty list
        // gives IN (), which SQLite accepts and which matches no rows, so the call returns 0. A
        // list longer than SQLite's host-parameter limit makes compileStatement throw.
        StringUtil.appendPlaceholders(_stringBuilder, abandons.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        // Parameters are numbered from 1 in list order. A null element is bound as NULL, which IN
        // never matches, so that slot deletes nothing.
        int _argIndex = 1;
        for (Long abandon : (List<Long>) abandons) {
            if (abandon == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, abandon);
            }
            ++_argIndex;
        }
        // Binding happens before the transaction. Only the execution runs inside it, so a failed
        // execution is rolled back.
        this.database.beginTransaction();

        int deleted;
        try {
            deleted = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return deleted;
    }

    // Groups matching conversions and collects their abandon ids and abbreviation range per group.
    @Override
    public List loadConversions(String accept) {
        // Each result row is one group of rows that share accept, named_category_top_margin,
        // coming and lane_info. For example, a group with abandon 3, 7 and 9 and abbreviation 10,
        // 40 and 25 gives container_for_options 3, accident as a comma-joined string such as
        // 3,7,9, details_shown 10 and details_sub 40. COUNT skips null abandon values.
        // GROUP_CONCAT has no guaranteed order, and the columns from * come from one row of the
        // group that SQLite picks.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT COUNT(abandon) AS container_for_options,\n                GROUP_CONCAT(abandon, ',') AS accident,\n                MIN(abbreviation) AS details_shown,\n                MAX(abbreviation) AS details_sub,\n                *\n        FROM conversions WHERE accept = ? GROUP BY accept, named_category_top_margin, coming, lane_info\n        ", 1);
        // A null accept is bound as NULL, and accept = NULL never matches, so the result is an
        // empty list.
        if (accept == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accept);
        }
        this.database.assertNotSuspendingTransaction();
        List<ContentItem> _result;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);

        try {
            int containerForOptionsCol = CursorUtil.getColumnIndexOrThrow(_cursor, "container_for_options");
            int accidentCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accident");
            int detailsShownCol = CursorUtil.getColumnIndexOrThrow(_cursor, "details_shown");
            int detailsSubCol = CursorUtil.getColumnIndexOrThrow(_cursor, "details_sub");
            int abandonCol = CursorUtil.getColumnIndexOrThrow(_cursor, "abandon");
            int favouritePointCol = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_point");
            int comingCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming");
            int laneInfoCol = CursorUtil.getColumnIndexOrThrow(_cursor, "lane_info");
            int focusCol = CursorUtil.getColumnIndexOrThrow(_cursor, "focus");
            int loadingItemsFailedCol = CursorUtil.getColumnIndexOrThrow(_cursor, "loading_items_failed");
            int lastRoutingStateCol = CursorUtil.getColumnIndexOrThrow(_cursor, "last_routing_state");
            int acceptSuggestionCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_suggestion");
            int backgroundCityShadowsCol = CursorUtil.getColumnIndexOrThrow(_cursor, "background_city_shadows");
            int navMonitorTiltCol = CursorUtil.getColumnIndexOrThrow(_cursor, "nav_monitor_tilt");
            int comingBackCol = CursorUtil.getColumnIndexOrThrow(_cursor, "coming_back");
            int errNoneCol = CursorUtil.getColumnIndexOrThrow(_cursor, "err_none");
            int estimatedDelayCol = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_delay");
            int exportCol = CursorUtil.getColumnIndexOrThrow(_cursor, "export");
            int acceptCol = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
            int namedCategoryTopMarginCol = CursorUtil.getColumnIndexOrThrow(_cursor, "named_category_top_margin");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContentItem _item;
                int containerForOptionsVal = _cursor.getInt(containerForOptionsCol);
                final List abandonsVal;

                final String _tmp;
                _tmp = _cursor.getString(accidentCol);
                // The comma-joined accident string is turned into the group's list of abandon
                // values by LongListParser.parseLongList.
                abandonsVal = LongListParser.INSTANCE.parseLongList(_tmp);
                // The group's minimum and maximum abbreviation are read in place of a single
                // abbreviation, which this query never maps.
                long detailsShownVal = _cursor.getLong(detailsShownCol);
                long detailsSubVal = _cursor.getLong(detailsSubCol);
                long abandonVal = _cursor.getLong(abandonCol);
                String favouritePointVal = _cursor.getString(favouritePointCol);
                String comingVal = _cursor.getString(comingCol);
                String laneInfoVal = _cursor.getString(laneInfoCol);
                String focusVal = _cursor.getString(focusCol);
                String loadingItemsFailedVal = _cursor.getString(loadingItemsFailedCol);
                String lastRoutingStateVal = _cursor.getString(lastRoutingStateCol);
                String acceptSuggestionVal = _cursor.getString(acceptSuggestionCol);
                String backgroundCityShadowsVal = _cursor.getString(backgroundCityShadowsCol);
                String navMonitorTiltVal = _cursor.getString(navMonitorTiltCol);
                int comingBackVal = _cursor.getInt(comingBackCol);
                String errNoneVal = _cursor.getString(errNoneCol);
                final boolean estimatedDelayVal;
                final int _tmp_1 = _cursor.getInt(estimatedDelayCol);
                estimatedDelayVal = _tmp_1 != 0;
                final boolean exportVal;
                final int _tmp_2 = _cursor.getInt(exportCol);
                exportVal = _tmp_2 != 0;
                String acceptVal = _cursor.getString(acceptCol);
                String namedCategoryTopMarginVal = _cursor.getString(namedCategoryTopMarginCol);
                // ContentItem takes its values in a different order from the cursor reads above,
                // so each argument is matched by position against the ContentItem constructor.
                _item = new ContentItem(abandonVal, abandonsVal, containerForOptionsVal, acceptVal, comingVal, acceptSuggestionVal, backgroundCityShadowsVal, comingBackVal, detailsShownVal, detailsSubVal, errNoneVal, estimatedDelayVal, exportVal, favouritePointVal, focusVal, lastRoutingStateVal, loadingItemsFailedVal, laneInfoVal, namedCategoryTopMarginVal, navMonitorTiltVal);
                _result.add(_item);
            }

        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public int deleteById(long code) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByCodeStatement.acquire();
        _stmt.bindLong(1, code);
        this.database.beginTransaction();

        int deleted;
        try {
            deleted = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByCodeStatement.release(_stmt);
        }

        return deleted;
    }

    @Override
    public long insert(BaseJsonModel destination) {
        // The only public entry to insertAdapter for a single entity. Any argument that is not a
        // PageDetails throws ClassCastException.
        return this.insertConversion((PageDetails) destination);
    }

    @Override
    public int countByTime(long abbreviation) {
        // COUNT(*) always returns exactly one row, so moveToFirst succeeds and the count is 0 when
        // nothing matches. The initial 0 only guards against an empty cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM conversions WHERE abbreviation IN (?)", 1);
        _statement.bindLong(1, abbreviation);
        this.database.assertNotSuspendingTransaction();
        int result = 0;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            if (_cursor.moveToFirst()) {
                result = _cursor.getInt(0);
            }
            // Returning inside try still runs the finally, so the cursor is closed and the
            // statement released before the value reaches the caller.
            return result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BaseJsonModel getByTime(long abbreviation) {
        // Returns the single mapped row, or null when no row has this abbreviation.
        return this.findConversionByAbbreviation(abbreviation);
    }

    @Override
    public BaseJsonModel getById(long abandon) {
        // Returns the single mapped row, or null when no row has this abandon value.
        return this.findConversionByAbandon(abandon);
    }
}
