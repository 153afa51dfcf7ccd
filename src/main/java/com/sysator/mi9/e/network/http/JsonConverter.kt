/*
 * Converts Trip records to LocationDto and LocationDto lists to JSON bytes. toHistoryEntries
 * copies each trip's fields and parses its tag as a JSON object, or uses an empty object when the
 * tag is null. toJsonBytes serializes each entry, puts the real favoriteType back in, and gzips
 * the whole array. One JsonParser instance is shared by every call.
 */
package com.sysator.mi9.e.network.http

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysator.mi9.queue.GzipUtils
import com.sysator.mi9.json.JsonFieldMapper
import com.sysator.mi9.keys.base.Trip
import com.sysator.mi9.model.DataJson
import com.sysator.activation.network.LocationDto

object JsonConverter {
    private val parser = JsonParser()

    fun toHistoryEntries(list: List<Trip>): List<LocationDto> {
        // Presized to the input size, since each trip yields exactly one entry.
        val result = ArrayList<LocationDto>(list.size)
        for (t in list) {
            result += LocationDto(
                t.title, t.subtitle, t.count, t.colour, t.createdAt, t.modifiedAt,
                t.pinned, t.tag.let { if (it != null) DataJson.gson().fromJson(it, JsonObject::class.java) else JsonObject() }
            )
        }
        return result
    }

    // Serializes each entry with an empty placeholder object, then puts the real JSON object in its place.
    fun toJsonBytes(list: List<LocationDto>): ByteArray =
        if (list.isNotEmpty()) {
            val arr = JsonArray()
            for (e in list) {
                val style = e.favoriteType
                val gson = DataJson.gson()
                val api = LocationDto(
                    e.address, e.bindingsAlreadyCleared, e.carsInTraffic, e.dashboardPresenter,
                    e.displayTowards, e.domainAppAndroid, e.failedOffers, JsonObject()
                )
                val json = parser.parse(JsonFieldMapper.toJsonEncoded(gson, api)).asJsonObject
                // The placeholder is the first field whose value is an empty object; first throws
                // NoSuchElementException if no such field exists.
                val key = json.entrySet().first { it.value is JsonObject && (it.value as JsonObject).keySet().isEmpty() }.key
                json.add(key, style)
                arr.add(parser.parse(json.toString()))
            }
            // Only the non-empty case is gzip compressed; an empty list yields the plain bytes of
            // an empty JSON array.
            GzipUtils.compress(arr.toString().toByteArray())
        } else JsonArray().toString().toByteArray()
}
