/*
 * Converts PersistentSearchResult to and from a JSON object with 25 keys. Each value is handed to
 * a per-type adapter that Moshi builds once, in the constructor. toJson writes every key in a
 * fixed order; fromJson gathers values into locals and calls the constructor. provider,
 * source_provider, accuracy, favorite and poi_kind are required; the others may be absent or null.
 */
package com.sysator.resume_trip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PersistentSearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<PersistentSearchResult>() {
    /**
     * The order of these keys matters: selectName returns a key's index here, and fromJson's
     * when-branches switch on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "external_id", "provider", "source_provider", "point", "entry_point", "distance", "name", "street", "address", "note", "city", "phones", "websites", "emails", "web_url", "brand", "alias", "label", "accuracy", "category_id", "description", "favorite", "category_name", "poi_kind")

    /**
     * One instance serves every nullable String property, so a JSON null for any of them reads
     * back as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Typed non-null and shared by the required strings; fromJson turns a null result from it into
     * an unexpectedNull error.
     */
    private val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "provider")
    private val locationAdapter: JsonAdapter<PersistentLocation?> = moshi.adapter(PersistentLocation::class.java,
        emptySet(), "point")
    /** javaObjectType requests the boxed Float so distance can hold null. */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "distance")
    /**
     * Built from a parameterized List<String> type so Moshi supplies a collection adapter with
     * String elements; shared by phones, websites and emails.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "phones")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "favorite")

    /** Writes all 25 keys in options order, including keys whose value is null. */
    override fun toJson(writer: JsonWriter, value: PersistentSearchResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("external_id")
        stringAdapter.toJson(writer, value.externalId)
        writer.name("provider")
        requiredStringAdapter.toJson(writer, value.provider)
        writer.name("source_provider")
        requiredStringAdapter.toJson(writer, value.sourceProvider)
        writer.name("point")
        locationAdapter.toJson(writer, value.point)
        writer.name("entry_point")
        locationAdapter.toJson(writer, value.entryPoint)
        writer.name("distance")
        floatAdapter.toJson(writer, value.distance)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("note")
        stringAdapter.toJson(writer, value.note)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("phones")
        stringListAdapter.toJson(writer, value.phones)
        writer.name("websites")
        stringListAdapter.toJson(writer, value.websites)
        writer.name("emails")
        stringListAdapter.toJson(writer, value.emails)
        writer.name("web_url")
        stringAdapter.toJson(writer, value.webUrl)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("alias")
        stringAdapter.toJson(writer, value.alias)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("accuracy")
        requiredStringAdapter.toJson(writer, value.accuracy)
        writer.name("category_id")
        stringAdapter.toJson(writer, value.categoryId)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("favorite")
        booleanAdapter.toJson(writer, value.favorite)
        writer.name("category_name")
        stringAdapter.toJson(writer, value.categoryName)
        writer.name("poi_kind")
        requiredStringAdapter.toJson(writer, value.poiKind)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PersistentSearchResult {
        var id: String? = null
        var externalId: String? = null
        var provider: String? = null
        var sourceProvider: String? = null
        var point: PersistentLocation? = null
        var entryPoint: PersistentLocation? = null
        var distance: Float? = null
        var name: String? = null
        var street: String? = null
        var address: String? = null
        var note: String? = null
        var city: String? = null
        var phones: List<String>? = null
        var websites: List<String>? = null
        var emails: List<String>? = null
        var webUrl: String? = null
        var brand: String? = null
        var alias: String? = null
        var label: String? = null
        var accuracy: String? = null
        var categoryId: String? = null
        var description: String? = null
        var favorite: Boolean? = null
        var categoryName: String? = null
        var poiKind: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1, and both their name and value are skipped, so extra fields
            // are tolerated. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> externalId = stringAdapter.fromJson(reader)
                2 -> provider = requiredStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("provider", "provider", reader)
                3 -> sourceProvider = requiredStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sourceProvider", "source_provider", reader)
                4 -> point = locationAdapter.fromJson(reader)
                5 -> entryPoint = locationAdapter.fromJson(reader)
                6 -> distance = floatAdapter.fromJson(reader)
                7 -> name = stringAdapter.fromJson(reader)
                8 -> street = stringAdapter.fromJson(reader)
                9 -> address = stringAdapter.fromJson(reader)
                10 -> note = stringAdapter.fromJson(reader)
                11 -> city = stringAdapter.fromJson(reader)
                12 -> phones = stringListAdapter.fromJson(reader)
                13 -> websites = stringListAdapter.fromJson(reader)
                14 -> emails = stringListAdapter.fromJson(reader)
                15 -> webUrl = stringAdapter.fromJson(reader)
                16 -> brand = stringAdapter.fromJson(reader)
                17 -> alias = stringAdapter.fromJson(reader)
                18 -> label = stringAdapter.fromJson(reader)
                19 -> accuracy = requiredStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accuracy", "accuracy", reader)
                20 -> categoryId = stringAdapter.fromJson(reader)
                21 -> description = stringAdapter.fromJson(reader)
                22 -> favorite = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("favorite", "favorite", reader)
                23 -> categoryName = stringAdapter.fromJson(reader)
                24 -> poiKind = requiredStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("poiKind", "poi_kind", reader)
            }
        }
        reader.endObject()
        return PersistentSearchResult(
            id = id,
            externalId = externalId,
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
            sourceProvider = sourceProvider ?: throw Util.missingProperty("sourceProvider", "source_provider", reader),
            point = point,
            entryPoint = entryPoint,
            distance = distance,
            name = name,
            street = street,
            address = address,
            note = note,
            city = city,
            phones = phones,
            websites = websites,
            emails = emails,
            webUrl = webUrl,
            brand = brand,
            alias = alias,
            label = label,
            accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader),
            categoryId = categoryId,
            description = description,
            favorite = favorite ?: throw Util.missingProperty("favorite", "favorite", reader),
            categoryName = categoryName,
            poiKind = poiKind ?: throw Util.missingProperty("poiKind", "poi_kind", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PersistentSearchResult)"
    }
}
