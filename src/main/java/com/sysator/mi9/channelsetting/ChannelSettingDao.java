/*
 * Stores and loads CoordinateRecord rows in the channel_setting table of a Room database, serving
 * the ChannelSettingDaoBase contract whose methods take BaseJsonModel or raw List values. Public
 * overrides cast their argument and hand it to private typed helpers, or run a statement directly.
 * Every write checks assertNotSuspendingTransaction, opens its own transaction, and marks it
 * successful only once the statement returns. Reads run through DBUtil.query and map each cursor
 * row to a CoordinateRecord in one fixed constructor order. The adapters and shared statements are
 * built once in the constructor and reused, and each acquired statement is released in a finally
 * block.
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

import com.sysator.mi9.i.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelSettingDao extends ChannelSettingDaoBase {
    /**
     * Every query and adapter runs against this database, and every write opens and ends its
     * transaction on it.
     */
    private final RoomDatabase database;
    /**
     * Built once and kept for the life of the DAO: insertIgnore and insertAll use the first
     * adapter, and insertReplace and insertReplaceAll use the second.
     */
    private final EntityInsertionAdapter<CoordinateRecord> insertIgnoreAdapter;
    private final EntityInsertionAdapter<CoordinateRecord> insertReplaceAdapter;
    /**
     * Row-level adapters that bind a whole CoordinateRecord: delete(record) uses the first and
     * update(record) uses the second.
     */
    private final EntityDeletionOrUpdateAdapter<CoordinateRecord> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<CoordinateRecord> updateAdapter;
    /**
     * Compiled statements shared between calls: acquire() hands one out and release() returns it,
     * so each method that acquires one releases it in its finally block.
     */
    private final SharedSQLiteStatement deleteByAbandonQuery;
    private final SharedSQLiteStatement deleteByAbsentQuery;
    private final SharedSQLiteStatement deleteAbsentBelowQuery;
    private final SharedSQLiteStatement deleteByAcceptQuery;
    private final SharedSQLiteStatement countByAbsentQuery;

    /**
     * All adapters and statements are created here from the same database, so the database passed
     * in must already contain the channel_setting table these methods use.
     */
    public ChannelSettingDao(RoomDatabase database) {
        this.database = database;
        this.insertIgnoreAdapter = new ChannelSettingInsertIgnoreAdapter(this, database);
        this.insertReplaceAdapter = new ChannelSettingInsertReplaceAdapter(this, database);
        this.deleteAdapter = new ChannelSettingDeleteAdapter(this, database);
        this.updateAdapter = new ChannelSettingUpdateAdapter(this, database);
        this.deleteByAbandonQuery = new ChannelSettingDeleteByAbandonQuery(this, database);
        this.deleteByAbsentQuery = new ChannelSettingDeleteByAbsentQuery(this, database);
        this.deleteAbsentBelowQuery = new ChannelSettingDeleteBeforeQuery(this, database);
        this.deleteByAcceptQuery = new ChannelSettingDeleteByAcceptQuery(this, database);
        this.countByAbsentQuery = new ChannelSettingDeleteAllQuery(this, database);
    }

    /**
     * Inserts one record in its own transaction and returns the row id that insertIgnoreAdapter
     * reports.
     */
    private long insertIgnore(CoordinateRecord record) {
        // Room throws here if the call is made from inside a coroutine-based transaction on this
        // thread; this check comes before beginTransaction so nothing is opened in that case.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertIgnoreAdapter.insertAndReturnId(record);
            // This line is reached only when the insert did not throw; otherwise the finally block
            // ends the transaction without this mark and the insert rolls back.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Loads the record whose absent column equals the argument; IN with one bound value acts as
     * equality. Returns null when no row matches.
     */
    private CoordinateRecord findByAbsent(long absent) {
        // The query comes from Room's pool and must go back through release(), which the finally
        // block always does.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM channel_setting WHERE absent IN (?)", 1);
        sql.bindLong(1, absent);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, sql, false);
        try {
            // Columns are found by name, so the table's physical column order does not matter; if
            // a column is missing, getColumnIndexOrThrow throws IllegalArgumentException before
            // any row is read.
            int abandonColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abandon");
            int absentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absent");
            int applyingPunctuationNormalizationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "applying_punctuation_normalization");
            int areaIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area_id");
            int backgroundTextureColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_texture");
            int bannerContainerColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_container");
            int cameraTiltColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_tilt");
            int connectionSuspendedCauseColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_suspended_cause");
            int countryCrossingColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_crossing");
            int deleteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete");
            int detourDataColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detour_data");
            int acceptColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            CoordinateRecord record = null;
            // Only the first matching row is mapped; any further rows are ignored and an empty
            // result leaves the record null.
            if (cursor.moveToFirst()) {
                // The isNull checks are needed because getDouble and getFloat return 0 for SQL
                // NULL, so a stored NULL tilt would otherwise come back as 0.0; getString already
                // returns null for NULL, so banner_container and accept need no check.
                record = new CoordinateRecord(cursor.getLong(abandonColumnIndex), cursor.getLong(absentColumnIndex), cursor.getLong(applyingPunctuationNormalizationColumnIndex), cursor.getDouble(areaIdColumnIndex), cursor.getDouble(backgroundTextureColumnIndex), cursor.getString(bannerContainerColumnIndex), cursor.isNull(cameraTiltColumnIndex) ? null : Double.valueOf(cursor.getDouble(cameraTiltColumnIndex)), cursor.isNull(connectionSuspendedCauseColumnIndex) ? null : Float.valueOf(cursor.getFloat(connectionSuspendedCauseColumnIndex)), cursor.isNull(countryCrossingColumnIndex) ? null : Float.valueOf(cursor.getFloat(countryCrossingColumnIndex)), cursor.isNull(deleteColumnIndex) ? null : Float.valueOf(cursor.getFloat(deleteColumnIndex)), cursor.isNull(detourDataColumnIndex) ? null : Float.valueOf(cursor.getFloat(detourDataColumnIndex)), cursor.getString(acceptColumnIndex));
            }
            return record;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, in that
            // order.
            cursor.close();
            sql.release();
        }
    }

    /**
     * Same transaction pattern as insertIgnore, but goes through insertReplaceAdapter.
     */
    private long insertReplace(CoordinateRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertReplaceAdapter.insertAndReturnId(record);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows the delete adapter removed, which is 0 when no stored row matches
     * the record.
     */
    private int delete(CoordinateRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the count of affected rows; a thrown error skips the success mark and
            // rolls the delete back.
            int rows = this.deleteAdapter.handle(record) + 0;
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed by the update adapter, 0 when the record has no stored
     * row.
     */
    private int update(CoordinateRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int rows = this.updateAdapter.handle(record) + 0;
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same mapping as findByAbsent but filters on the abandon column; returns null when no row has
     * that value.
     */
    private CoordinateRecord findByAbandon(long abandon) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM channel_setting WHERE abandon IN (?)", 1);
        sql.bindLong(1, abandon);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, sql, false);
        try {
            int abandonColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abandon");
            int absentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absent");
            int applyingPunctuationNormalizationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "applying_punctuation_normalization");
            int areaIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area_id");
            int backgroundTextureColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_texture");
            int bannerContainerColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_container");
            int cameraTiltColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_tilt");
            int connectionSuspendedCauseColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_suspended_cause");
            int countryCrossingColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_crossing");
            int deleteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete");
            int detourDataColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detour_data");
            int acceptColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            CoordinateRecord record = null;
            if (cursor.moveToFirst()) {
                record = new CoordinateRecord(cursor.getLong(abandonColumnIndex), cursor.getLong(absentColumnIndex), cursor.getLong(applyingPunctuationNormalizationColumnIndex), cursor.getDouble(areaIdColumnIndex), cursor.getDouble(backgroundTextureColumnIndex), cursor.getString(bannerContainerColumnIndex), cursor.isNull(cameraTiltColumnIndex) ? null : Double.valueOf(cursor.getDouble(cameraTiltColumnIndex)), cursor.isNull(connectionSuspendedCauseColumnIndex) ? null : Float.valueOf(cursor.getFloat(connectionSuspendedCauseColumnIndex)), cursor.isNull(countryCrossingColumnIndex) ? null : Float.valueOf(cursor.getFloat(countryCrossingColumnIndex)), cursor.isNull(deleteColumnIndex) ? null : Float.valueOf(cursor.getFloat(deleteColumnIndex)), cursor.isNull(detourDataColumnIndex) ? null : Float.valueOf(cursor.getFloat(detourDataColumnIndex)), cursor.getString(acceptColumnIndex));
            }
            return record;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final int deleteByAccept(String accept) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByAcceptQuery.acquire();
        // A null accept is bound as SQL NULL, because bindString does not accept null.
        if (accept == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, accept);
        }
        this.database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
            // The statement goes back to the shared pool after the transaction ends, on both the
            // success and the failure path.
            this.deleteByAcceptQuery.release(statement);
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final long insertOrReplace(BaseJsonModel model) {
        return insertReplace((CoordinateRecord) model);
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final List insertAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertIgnoreAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final List findLimited(int limit) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM channel_setting LIMIT ?", 1);
        sql.bindLong(1, (long) limit);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, sql, false);
        try {
            int abandonColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abandon");
            int absentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absent");
            int applyingPunctuationNormalizationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "applying_punctuation_normalization");
            int areaIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area_id");
            int backgroundTextureColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_texture");
            int bannerContainerColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_container");
            int cameraTiltColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_tilt");
            int connectionSuspendedCauseColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_suspended_cause");
            int countryCrossingColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_crossing");
            int deleteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete");
            int detourDataColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detour_data");
            int acceptColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            // getCount gives the exact row count, so the list is sized once and does not grow
            // while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (cursor.moveToNext()) {
                long abandon = cursor.getLong(abandonColumnIndex);
                long absent = cursor.getLong(absentColumnIndex);
                long applyingPunctuationNormalization = cursor.getLong(applyingPunctuationNormalizationColumnIndex);
                double areaId = cursor.getDouble(areaIdColumnIndex);
                double backgroundTexture = cursor.getDouble(backgroundTextureColumnIndex);
                String bannerContainer = cursor.getString(bannerContainerColumnIndex);
                // Nullable columns stay null in the record instead of becoming 0.
                Double cameraTilt = cursor.isNull(cameraTiltColumnIndex) ? null : Double.valueOf(cursor.getDouble(cameraTiltColumnIndex));
                Float connectionSuspendedCause = cursor.isNull(connectionSuspendedCauseColumnIndex) ? null : Float.valueOf(cursor.getFloat(connectionSuspendedCauseColumnIndex));
                Float countryCrossing = cursor.isNull(countryCrossingColumnIndex) ? null : Float.valueOf(cursor.getFloat(countryCrossingColumnIndex));
                Float delete = cursor.isNull(deleteColumnIndex) ? null : Float.valueOf(cursor.getFloat(deleteColumnIndex));
                Float detourData = cursor.isNull(detourDataColumnIndex) ? null : Float.valueOf(cursor.getFloat(detourDataColumnIndex));
                String accept = cursor.getString(acceptColumnIndex);
                arrayList.add(new CoordinateRecord(abandon, absent, applyingPunctuationNormalization, areaId, backgroundTexture, bannerContainer, cameraTilt, connectionSuspendedCause, countryCrossing, delete, detourData, accept));
            }
            return arrayList;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final int deleteById(long abandon) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByAbandonQuery.acquire();
        statement.bindLong(1, abandon);
        this.database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
            this.deleteByAbandonQuery.release(statement);
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final int delete(BaseJsonModel model) {
        return delete((CoordinateRecord) model);
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final List findByAccept(String accept) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM channel_setting WHERE accept = ?", 1);
        if (accept == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, accept);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, sql, false);
        try {
            int abandonColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abandon");
            int absentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "absent");
            int applyingPunctuationNormalizationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "applying_punctuation_normalization");
            int areaIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "area_id");
            int backgroundTextureColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_texture");
            int bannerContainerColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_container");
            int cameraTiltColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_tilt");
            int connectionSuspendedCauseColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connection_suspended_cause");
            int countryCrossingColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_crossing");
            int deleteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete");
            int detourDataColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detour_data");
            int acceptColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long abandon = cursor.getLong(abandonColumnIndex);
                long absent = cursor.getLong(absentColumnIndex);
                long applyingPunctuationNormalization = cursor.getLong(applyingPunctuationNormalizationColumnIndex);
                double areaId = cursor.getDouble(areaIdColumnIndex);
                double backgroundTexture = cursor.getDouble(backgroundTextureColumnIndex);
                String bannerContainer = cursor.getString(bannerContainerColumnIndex);
                Double cameraTilt = cursor.isNull(cameraTiltColumnIndex) ? null : Double.valueOf(cursor.getDouble(cameraTiltColumnIndex));
                Float connectionSuspendedCause = cursor.isNull(connectionSuspendedCauseColumnIndex) ? null : Float.valueOf(cursor.getFloat(connectionSuspendedCauseColumnIndex));
                Float countryCrossing = cursor.isNull(countryCrossingColumnIndex) ? null : Float.valueOf(cursor.getFloat(countryCrossingColumnIndex));
                Float delete = cursor.isNull(deleteColumnIndex) ? null : Float.valueOf(cursor.getFloat(deleteColumnIndex));
                Float detourData = cursor.isNull(detourDataColumnIndex) ? null : Float.valueOf(cursor.getFloat(detourDataColumnIndex));
                // This column is read into its own local because the name accept is already taken
                // by the method parameter.
                String acceptValue = cursor.getString(acceptColumnIndex);
                arrayList.add(new CoordinateRecord(abandon, absent, applyingPunctuationNormalization, areaId, backgroundTexture, bannerContainer, cameraTilt, connectionSuspendedCause, countryCrossing, delete, detourData, acceptValue));
            }
            return arrayList;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final List insertOrReplaceAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> ids = this.insertReplaceAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final int deleteByTime(long absent) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByAbsentQuery.acquire();
        statement.bindLong(1, absent);
        this.database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
            this.deleteByAbsentQuery.release(statement);
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final int update(BaseJsonModel model) {
        return update((CoordinateRecord) model);
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final int deleteByIds(List ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM channel_setting WHERE abandon IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        // A fresh statement is compiled on every call, because the SQL text depends on the list
        // size and so cannot reuse a shared statement.
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        int indexAdd = 1;
        // Each element must be a Long, or the loop throws ClassCastException. A null element is
        // bound as NULL, which never matches in an IN list. Placeholders are 1-based, so indexAdd
        // starts at 1.
        for (Long l : (List<Long>) ids) {
            if (l == null) {
                statement.bindNull(indexAdd);
            } else {
                statement.bindLong(indexAdd, l.longValue());
            }
            indexAdd++;
        }
        this.database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final int deleteBefore(long absent) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAbsentBelowQuery.acquire();
        statement.bindLong(1, absent);
        this.database.beginTransaction();
        try {
            int rows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return rows;
        } finally {
            this.database.endTransaction();
            this.deleteAbsentBelowQuery.release(statement);
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final long insert(BaseJsonModel model) {
        return insertIgnore((CoordinateRecord) model);
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final int countByTime(long absent) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channel_setting WHERE absent IN (?)", 1);
        sql.bindLong(1, absent);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, sql, false);
        try {
            // COUNT(*) always returns exactly one row, so the 0 fallback applies only if the
            // cursor comes back empty.
            int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return count;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final BaseJsonModel getByTime(long absent) {
        return findByAbsent(absent);
    }

    @Override // com.sysator.mi9.channelsetting.ChannelSettingDaoBase
    public final BaseJsonModel getById(long abandon) {
        return findByAbandon(abandon);
    }
}
