/*
 * Persists LayoutConfig objects as Gson JSON strings in the "details_page" preferences, keyed by
 * the decimal text of each config's abandon value. An instance comes only from create(), which
 * opens the preferences before any read or write. All position, count and size queries answer
 * NO_INDEX, and search and findEntry return nothing.
 */
package com.sysator.mi9.conversion.dao

import android.content.SharedPreferences
import app.json.adapters.OptimizedTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sysator.mi9.i.model.BaseJsonModel
import com.sysator.mi9.i.model.adapter.ModelConverter
import com.sysator.mi9.cache.model.LayoutConfig
import com.sysator.mi9.auth.model.PreferencesProvider
import com.sysator.mi9.model.Weight
import com.sysator.mi9.model.WeightRegistry

class DetailsCache private constructor() : ModelConverter {

    /**
     * Set by loadPrefs; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences
    /**
     * serializeNulls writes null fields as explicit JSON nulls rather than omitting them.
     */
    private val gson: Gson by lazy { GsonBuilder().serializeNulls().registerTypeAdapterFactory(OptimizedTypeAdapterFactory()).create() }

    suspend fun loadPrefs(): DetailsCache {
        prefs = PreferencesProvider.openPreferences("details_page")
        return this
    }

    /**
     * The cast throws ClassCastException for any payload that is not a LayoutConfig.
     */
    override fun insertOrReplace(model: BaseJsonModel): Long = saveEntry(model as LayoutConfig)

    override fun insert(model: BaseJsonModel): Long = saveIfAbsent(model as LayoutConfig)

    override fun getById(id: Long): BaseJsonModel? = loadById(id)

    /**
     * Reads one key per WeightRegistry.all() entry, and mapNotNull drops ids with no stored string.
     */
    override fun findLimited(limit: Int): List<BaseJsonModel> {
        return WeightRegistry.all().filterIsInstance<Weight>().mapNotNull { weight ->
            prefs.getString(weight.weight().toLong().toString(), null)?.let(::parse)
        }
    }

    override fun findByAccept(query: String): List<BaseJsonModel> = emptyList()

    override fun update(model: BaseJsonModel): Int {
        val config = model as LayoutConfig
        // Returns 0 when nothing is stored under abandon. Otherwise it writes the given config
        // over the stored entry and returns 1.
        return if (loadById(config.abandon) == null) 0 else saveEntry(config).let { 1 }
    }

    override fun deleteById(id: Long): Int = NO_INDEX

    override fun deleteByAccept(element: String): Int = NO_INDEX

    override fun insertAll(entries: List<BaseJsonModel>): List<Long> = entries.map { saveIfAbsent(it as LayoutConfig) }

    override fun deleteByTime(id: Long): Int = NO_INDEX

    override fun delete(model: BaseJsonModel): Int = NO_INDEX

    override fun insertOrReplaceAll(entries: List<BaseJsonModel>): List<Long> = entries.map { saveAndReturnId(it as LayoutConfig) }

    override fun countByTime(id: Long): Int = NO_INDEX

    override fun deleteByIds(entries: List<Any?>): Int = NO_INDEX

    override fun deleteBefore(id: Long): Int = NO_INDEX

    override fun getByTime(id: Long): BaseJsonModel? = null

    private fun saveEntry(config: LayoutConfig): Long {
        val json = gson.toJson(config)
        // commit() writes synchronously on the calling thread.
        prefs.edit().putString(config.abandon.toString(), json).commit()
        // The returned id comes from asData(), not from the abandon key used for storage.
        return config.asData().weight().toLong()
    }

    /**
     * If abandon 5 is already stored, it returns 5 without writing. Otherwise it saves and returns
     * the asData() id.
     */
    private fun saveIfAbsent(config: LayoutConfig): Long = config.abandon.takeIf { loadById(it) != null } ?: saveEntry(config)

    private fun saveAndReturnId(config: LayoutConfig): Long = saveEntry(config)

    /**
     * The key must match saveEntry's format; for example, id 42 reads key "42".
     */
    private fun loadById(id: Long): LayoutConfig? = prefs.getString(id.toString(), null)?.let(::parse)

    private fun parse(json: String): LayoutConfig? = gson.fromJson(json, LayoutConfig::class.java)

    companion object {
        private const val NO_INDEX = -1

        // Suspends while the preferences open and returns the ready instance.
        suspend fun create(): DetailsCache = DetailsCache().loadPrefs()
    }
}
