/*
 * Builds one shared Room database opened through SQLCipher with a passphrase derived from the
 * package name and stored strings. It then fills two caches before handing the instance out.
 * Callers go through buildDatabase, which serializes setup with a mutex and reuses the stored
 * instance. It returns null when opening fails, so the next call tries again.
 */
package com.melvolor.karta.gps

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sysator.mi9.bluetooth.StringCipher
import com.sysator.mi9.conversion.dao.ConversionDao
import com.sysator.mi9.channelsetting.ChannelSettingDaoBase
import com.sysator.mi9.storage.RouteCostEstimator
import com.sysator.mi9.result.ResultDao
import com.sysator.mi9.channelsetting.ChannelSettingBase
import com.sysator.mi9.auth.model.PreferencesProvider
import com.sysator.mi9.conversion.dao.DetailsCache
import com.sysator.mi9.cache.ProductDaoBase
import com.sysator.mi9.json.provider.util.api.StringDecoder
import com.sysator.mi9.cache.model.BaseDao
import com.sysator.mi9.result.PlaceSelectionStore
import com.sysator.mi9.i.model.adapter.PackageXorEncoder
import kotlinx.coroutines.sync.Mutex
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import java.util.Locale

abstract class NavigationInfoDatabase : RoomDatabase() {

    // data access objects (DAO)
    abstract fun getSearchDao(): ChannelSettingDaoBase
    abstract fun getHistoryDao(): ProductDaoBase
    abstract fun getSettingsDao(): ResultDao
    abstract fun getTripDao(): BaseDao
    abstract fun getRouteDao(): ChannelSettingBase
    abstract fun getCountryDao(): RouteCostEstimator
    abstract fun getFavoriteDao(): ConversionDao

    /**
     * Set only by initialize. Reading it through getCountries before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var countries: DetailsCache
    fun getCountries() = countries

    private lateinit var trips: PlaceSelectionStore
    fun getTrips() = trips

    /**
     * Must finish before getCountries or getTrips are used. It returns this so the builder chain
     * can store the ready instance directly.
     */
    suspend fun initialize(): NavigationInfoDatabase {
        countries = DetailsCache.create()
        trips = PlaceSelectionStore.restoreState()
        return this
    }

    companion object DatabaseFactory {
        @Volatile
        private var INSTANCE: NavigationInfoDatabase? = null
        /**
         * Held for all of buildDatabase so two coroutines cannot both see INSTANCE as null and
         * open the file twice.
         */
        private val initMutex = Mutex()

        suspend fun buildDatabase(context: Context): NavigationInfoDatabase? {
            initMutex.lock()
            try {
                // Runs on every call, before the null check, so the provider is given the context
                // even when the instance already exists.
                PreferencesProvider.setContext(context)
                if (INSTANCE == null) {
                    // get database password
                    val packageName = context.packageName
                    val stringCipher = StringCipher(packageName)
                    val obfuscatedDatabasePassword =
                        PackageXorEncoder.encode(context, StringDecoder.lookup("available_countries"))
                    val databasePassword =
                        stringCipher.encrypt(obfuscatedDatabasePassword, "NAVIGATION_INFO_DB")
                    // create instance; stays null if opening the database fails
                    INSTANCE = runCatching {
                        // SupportFactory takes the passphrase as bytes and makes Room open the
                        // file through SQLCipher with that key.
                        val databasePasswordByteArray = SQLiteDatabase.getBytes(
                            databasePassword!!.toCharArray()
                        )
                        val navigationInfoDatabaseFactory = SupportFactory(databasePasswordByteArray)
                        Room.databaseBuilder(
                            context,
                            NavigationInfoDatabase::class.java,
                            "NAVIGATION_INFO_DB".lowercase(Locale.ROOT)
                        ).fallbackToDestructiveMigration().openHelperFactory(navigationInfoDatabaseFactory).build().initialize()
                    }.getOrNull()
                }
                // Later calls get the stored instance, or null while every attempt so far has
                // failed.
                return INSTANCE
            }
            finally {
                initMutex.unlock()
            }
        }
    }

}
