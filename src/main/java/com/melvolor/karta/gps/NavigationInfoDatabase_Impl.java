/*
 * Builds the concrete Room database that opens the SQLite file, wipes its seven tables and hands
 * out one data-access object per accessor. createOpenHelper wires a RoomOpenHelper into the
 * configured helper factory. clearAllTables and createInvalidationTracker name the same seven
 * tables, so adding a table means touching both. Each DAO getter lazily builds its object once,
 * passing this database, and caches it in a volatile field. All getters lock the same instance
 * monitor, so they share one lock for first creation.
 */
package com.melvolor.karta.gps;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sysator.mi9.result.ResultDao;
import com.sysator.mi9.result.ResultDaoImpl;
import com.sysator.mi9.storage.OldStateDao;
import com.sysator.mi9.storage.RouteCostEstimator;
import com.sysator.mi9.channelsetting.ChannelSettingBase;
import com.sysator.mi9.channelsetting.ChannelSettingDao;
import com.sysator.mi9.channelsetting.ChannelSettingDaoBase;
import com.sysator.mi9.channelsetting.MoreInfoDao;
import com.sysator.mi9.cache.ProductDao;
import com.sysator.mi9.cache.ProductDaoBase;
import com.sysator.mi9.cache.model.BaseDao;
import com.sysator.mi9.cache.model.ModelDao;
import com.sysator.mi9.conversion.dao.ConversionDao;
import com.sysator.mi9.conversion.dao.ConversionDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class NavigationInfoDatabase_Impl extends NavigationInfoDatabase {
    /**
     * Each field starts null and is set at most once by its getter while holding the instance
     * lock; volatile lets the unlocked first check see a fully constructed object.
     */
    private volatile ChannelSettingDaoBase navigationDao;
    private volatile ConversionDao modelDao;
    private volatile ProductDaoBase productDao;
    private volatile ResultDao settingsDao;
    private volatile BaseDao resultDao;
    private volatile ChannelSettingBase conversionDao;
    private volatile RouteCostEstimator infoDao;

    /** RoomOpenDelegate's way to the protected callback list. */
    List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    /** RoomOpenDelegate's way to set the protected opened database. */
    void setDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    /** RoomOpenDelegate's way to start the invalidation tracker on the opened database. */
    void initInvalidationTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The two hash strings go to RoomOpenHelper, which checks them against the opened
        // database; the delegate built on this instance supplies the schema callbacks.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(databaseConfiguration, new RoomOpenDelegate(this), "9efdbe38919fb1efe3688e8bdd549411", "034acd248b6ec64c9582b2ef539dbf23");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(openHelperCallback);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        // The real helper comes from the configured factory, with the RoomOpenHelper above as its
        // callback, so schema checks run whenever the file is opened.
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final void clearAllTables() {
        // A main-thread call is rejected here, before any table is touched.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // All seven deletes share one transaction: if any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every table back.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `channel_setting`");
            writableDatabase.execSQL("DELETE FROM `conversions`");
            writableDatabase.execSQL("DELETE FROM `products`");
            writableDatabase.execSQL("DELETE FROM `result`");
            writableDatabase.execSQL("DELETE FROM `model`");
            writableDatabase.execSQL("DELETE FROM `more_info`");
            writableDatabase.execSQL("DELETE FROM `old_state`");
            setTransactionSuccessful();
        } finally {
            // Runs after both success and failure, so the transaction is always closed before the
            // checkpoint and vacuum below.
            endTransaction();
            // Forces a full write-ahead-log checkpoint; the returned cursor is closed at once
            // because its rows are not used.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // Both maps are empty, so no shadow tables or views are linked; change tracking covers
        // exactly the seven tables that clearAllTables empties.
        return new InvalidationTracker(this, hashMap, hashMap2, "channel_setting", "conversions", "products", "result", "model", "more_info", "old_state");
    }

    @Override // com.melvolor.karta.gps.NavigationInfoDatabase
    public final ChannelSettingDaoBase getSearchDao() {
        ChannelSettingDaoBase navigationDao;
        // Fast path without locking once the DAO exists.
        if (this.navigationDao != null) {
            return this.navigationDao;
        }
        synchronized (this) {
            // Rechecked under the lock because two threads can both miss the fast path; only the
            // first builds a ChannelSettingDao.
            if (this.navigationDao == null) {
                this.navigationDao = new ChannelSettingDao(this);
            }
            navigationDao = this.navigationDao;
        }
        return navigationDao;
    }

    @Override // com.melvolor.karta.gps.NavigationInfoDatabase
    public final ConversionDao getFavoriteDao() {
        ConversionDao modelDao;
        // Same double-checked pattern as getSearchDao, yielding a single ConversionDaoImpl.
        if (this.modelDao != null) {
            return this.modelDao;
        }
        synchronized (this) {
            if (this.modelDao == null) {
                this.modelDao = new ConversionDaoImpl(this);
            }
            modelDao = this.modelDao;
        }
        return modelDao;
    }

    @Override // com.melvolor.karta.gps.NavigationInfoDatabase
    public final ProductDaoBase getHistoryDao() {
        ProductDaoBase productDao;
        // Same double-checked pattern; the ProductDao is built at most once.
        if (this.productDao != null) {
            return this.productDao;
        }
        synchronized (this) {
            if (this.productDao == null) {
                this.productDao = new ProductDao(this);
            }
            productDao = this.productDao;
        }
        return productDao;
    }

    @Override // com.melvolor.karta.gps.NavigationInfoDatabase
    public final ResultDao getSettingsDao() {
        ResultDao resultDao;
        // Same pattern; the ResultDaoImpl is cached in settingsDao.
        if (this.settingsDao != null) {
            return this.settingsDao;
        }
        synchronized (this) {
            if (this.settingsDao == null) {
                this.settingsDao = new ResultDaoImpl(this);
            }
            resultDao = this.settingsDao;
        }
        return resultDao;
    }

    @Override // com.melvolor.karta.gps.NavigationInfoDatabase
    public final BaseDao getTripDao() {
        BaseDao modelDao;
        // Same pattern; the ModelDao is cached in the field named resultDao.
        if (this.resultDao != null) {
            return this.resultDao;
        }
        synchronized (this) {
            if (this.resultDao == null) {
                this.resultDao = new ModelDao(this);
            }
            modelDao = this.resultDao;
        }
        return modelDao;
    }

    @Override // com.melvolor.karta.gps.NavigationInfoDatabase
    public final ChannelSettingBase getRouteDao() {
        ChannelSettingBase moreInfoDao;
        // Same pattern; the MoreInfoDao is cached in the field named conversionDao.
        if (this.conversionDao != null) {
            return this.conversionDao;
        }
        synchronized (this) {
            if (this.conversionDao == null) {
                this.conversionDao = new MoreInfoDao(this);
            }
            moreInfoDao = this.conversionDao;
        }
        return moreInfoDao;
    }

    @Override // com.melvolor.karta.gps.NavigationInfoDatabase
    public final RouteCostEstimator getCountryDao() {
        RouteCostEstimator oldStateDao;
        // Same pattern; the OldStateDao is cached in infoDao, returned to callers as a
        // RouteCostEstimator.
        if (this.infoDao != null) {
            return this.infoDao;
        }
        synchronized (this) {
            if (this.infoDao == null) {
                this.infoDao = new OldStateDao(this);
            }
            oldStateDao = this.infoDao;
        }
        return oldStateDao;
    }
}
