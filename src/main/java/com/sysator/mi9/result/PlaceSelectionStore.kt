/*
 * Stores PlaceRecord objects as Gson JSON strings in the SharedPreferences file
 * place_selection_state, keyed by each record's abandonTimeout written as a decimal string. The
 * only way to get an instance is the suspending restoreState, which constructs the store and then
 * opens the preferences. Every read or write goes through the lateinit preferences field and
 * throws if that step was skipped. The generic model methods cast their argument to PlaceRecord
 * and route to the private load, save and saveIfAbsent helpers.
 */
package com.sysator.mi9.result

import android.content.SharedPreferences
import com.google.gson.Gson
import com.sysator.mi9.auth.model.PreferencesProvider
import com.sysator.mi9.i.model.BaseJsonModel
import com.sysator.mi9.i.model.adapter.AbstractModel

class PlaceSelectionStore private constructor() : AbstractModel() {

    lateinit var preferences: SharedPreferences

    /**
     * GsonFactory builds the Gson only on first use, and that instance is reused for every load
     * and save.
     */
    private val gsonLazy = lazy(GsonFactory)
    private val gson: Gson by gsonLazy

    companion object {
        suspend fun restoreState() = PlaceSelectionStore().loadPreferences()
    }

    /**
     * Returns this store after assigning preferences, so restoreState hands back a ready instance.
     */
    suspend fun loadPreferences() = apply {
        preferences = PreferencesProvider.openPreferences("place_selection_state")
    }

    /**
     * Saves each element in list order and returns their keys. An element that is not a
     * PlaceRecord throws ClassCastException after the earlier elements were already written.
     */
    override fun insertOrReplaceAll(list: MutableList<out BaseJsonModel>): MutableList<Long> = list.map { save(it as PlaceRecord) }.toMutableList()

    override fun getByTime(id: Long): Nothing = TODO("Not yet implemented")

    override fun deleteByIds(list: MutableList<Any?>?): Int = TODO("Not yet implemented")

    override fun insertOrReplace(model: BaseJsonModel?): Long = save(model as PlaceRecord)

    override fun countByTime(id: Long): Int = TODO("Not yet implemented")

    override fun insertAll(list: MutableList<out BaseJsonModel>): MutableList<Long> = list.map { saveIfAbsent(it as PlaceRecord) }.toMutableList()

    override fun findLimited(index: Int): Nothing = TODO("Not yet implemented")

    override fun deleteByTime(country: Long): Int = TODO("Not yet implemented")

    override fun delete(model: BaseJsonModel?): Int = TODO("Not yet implemented")

    /**
     * Returns 0 without writing when nothing is stored under the record's abandonTimeout;
     * otherwise it overwrites the entry and returns 1.
     */
    override fun update(model: BaseJsonModel?): Int {
        model as PlaceRecord
        load(model.abandonTimeout) ?: return 0
        save(model)

        return 1
    }

    override fun insert(model: BaseJsonModel?): Long = saveIfAbsent(model as PlaceRecord)

    override fun deleteByAccept(query: String?): Int = TODO("Not yet implemented")

    override fun findByAccept(query: String?): Nothing = TODO("Not yet implemented")

    override fun deleteBefore(limit: Long): Int = TODO("Not yet implemented")

    override fun deleteById(id: Long): Int = TODO("Not yet implemented")

    override fun getById(key: Long): BaseJsonModel? = load(key)

    private fun fromJson2(json: String): PlaceRecord? {
        val result: PlaceRecord? = gson.fromJson(json, PlaceRecord::class.java)
        return result
    }

    /**
     * Example: id 42 reads key "42"; an absent key yields null.
     */
    private fun load(id: Long): PlaceRecord? {
        val key = id.toString()
        val readValue: String? = preferences.getString(key, null)
        return if (readValue == null) {
            null
        } else{
            fromJson2(readValue)
        }
    }

    /**
     * Writes only when the key is free, and returns the key either way, so the result does not
     * show whether anything was written.
     */
    private fun saveIfAbsent(record: PlaceRecord): Long = if (load(record.abandonTimeout) == null) {
        save(record)
    } else {
        record.abandonTimeout
    }

    private fun save(record: PlaceRecord): Long{
        val json= gson.toJson(record, PlaceRecord::class.java)
        val key = record.abandonTimeout.toString()
        // commit() writes synchronously before returning, and its success flag is not checked.
        preferences.edit()
                .putString(key, json)
                .commit()
        return record.abandonTimeout
    }
}
