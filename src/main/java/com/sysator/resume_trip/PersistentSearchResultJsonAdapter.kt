/*
 * Converts PersistentSearchResult to and from a JSON object with 25 keys. Each value is handed to
 * a per-type adapter that Moshi builds once, in the constructor. toJson writes every key in a
 * fixed order. fromJson gathers values into locals and records in a bit mask which optional
 * parameters appeared. It then calls the primary constructor, or, when any optional key was
 * absent, the Kotlin default-arguments constructor found by reflection and cached. Only
 * source_code and kind_code are required; phones, websites, emails and my_location may be absent
 * but never null.
 */
package com.sysator.resume_trip

import com.i.a.JsonAdapter
import com.i.a.JsonReader
import com.i.a.JsonWriter
import com.i.a.Moshi
import com.i.a.Types
import com.i.a.a.Util
import java.lang.reflect.Constructor

internal class PersistentSearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<PersistentSearchResult>() {
    /**
     * The order of these keys matters. selectName returns a key's index here, fromJson's
     * when-branches switch on it, and the same number is both the constructor parameter index and
     * the mask bit cleared for it; for example, routing_coordinate is 5 and clears bit 5 with
     * 0xffffffdf.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "original_id", "source_code",
        "original_source_code", "map_coordinate", "routing_coordinate", "distance", "name", "street_name",
        "house_number", "original_name", "parent_name", "address", "detailed_address", "description", "direction",
        "phones", "websites", "emails", "kind_code", "poi_category", "icon_url", "my_location", "lastUpdate", "notes")

    /**
     * One instance serves every nullable String property, so a JSON null for any of them reads
     * back as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Typed non-null and shared by source_code and kind_code; fromJson turns a null result from it
     * into an unexpectedNull error for either key.
     */
    private val sourceCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sourceCode")
    private val mapCoordinateAdapter: JsonAdapter<PersistentLocation?> = moshi.adapter(PersistentLocation::class.java,
        emptySet(), "mapCoordinate")
    /**
     * javaObjectType requests the boxed Float so distance and direction can hold null; longAdapter
     * does the same for lastUpdate.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "distance")
    /**
     * Built from a parameterized List<String> type so Moshi supplies a collection adapter with
     * String elements; shared by phones, websites and emails.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "phones")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isMyLocation")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "lastUpdate")

    /**
     * Holds the reflective default-arguments constructor after its first lookup in fromJson.
     * Volatile makes a reference stored by one thread visible to others, and threads racing
     * through the lookup each store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PersistentSearchResult>? = null

    /**
     * Writes all 25 keys in options order, including keys whose value is null; how a null is
     * emitted is left to the nested adapter and the writer.
     */
    override fun toJson(writer: JsonWriter, value: PersistentSearchResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("original_id")
        stringAdapter.toJson(writer, value.originalId)
        writer.name("source_code")
        sourceCodeAdapter.toJson(writer, value.sourceCode)
        writer.name("original_source_code")
        stringAdapter.toJson(writer, value.originalSourceCode)
        writer.name("map_coordinate")
        mapCoordinateAdapter.toJson(writer, value.mapCoordinate)
        writer.name("routing_coordinate")
        mapCoordinateAdapter.toJson(writer, value.routingCoordinate)
        writer.name("distance")
        floatAdapter.toJson(writer, value.distance)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("street_name")
        stringAdapter.toJson(writer, value.streetName)
        writer.name("house_number")
        stringAdapter.toJson(writer, value.houseNumber)
        writer.name("original_name")
        stringAdapter.toJson(writer, value.originalName)
        writer.name("parent_name")
        stringAdapter.toJson(writer, value.parentName)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("detailed_address")
        stringAdapter.toJson(writer, value.detailedAddress)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("direction")
        floatAdapter.toJson(writer, value.direction)
        writer.name("phones")
        stringListAdapter.toJson(writer, value.phones)
        writer.name("websites")
        stringListAdapter.toJson(writer, value.websites)
        writer.name("emails")
        stringListAdapter.toJson(writer, value.emails)
        writer.name("kind_code")
        sourceCodeAdapter.toJson(writer, value.kindCode)
        writer.name("poi_category")
        stringAdapter.toJson(writer, value.poiCategory)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("my_location")
        // my_location is written as a plain boolean, and lastUpdate keeps its camelCase key,
        // matching options index 23.
        booleanAdapter.toJson(writer, value.isMyLocation)
        writer.name("lastUpdate")
        longAdapter.toJson(writer, value.lastUpdate)
        writer.name("notes")
        stringAdapter.toJson(writer, value.notes)
        writer.endObject()
    }

    /**
     * Reads one object into one local per property; a local for a property with a default only
     * matters once its mask bit has been cleared.
     */
    override fun fromJson(reader: JsonReader): PersistentSearchResult {
        var id: String? = null
        var originalId: String? = null
        var sourceCode: String? = null
        var originalSourceCode: String? = null
        var mapCoordinate: PersistentLocation? = null
        var routingCoordinate: PersistentLocation? = null
        var distance: Float? = null
        var name: String? = null
        var streetName: String? = null
        var houseNumber: String? = null
        var originalName: String? = null
        var parentName: String? = null
        var address: String? = null
        var detailedAddress: String? = null
        var description: String? = null
        var direction: Float? = null
        var phones: List<String>? = null
        var websites: List<String>? = null
        var emails: List<String>? = null
        var kindCode: String? = null
        var poiCategory: String? = null
        var iconUrl: String? = null
        // false is only a placeholder: if my_location is absent, bit 22 stays set and the
        // default-arguments constructor supplies the class's own default instead.
        var isMyLocation: Boolean = false
        var lastUpdate: Long? = null
        var notes: String? = null
        // A cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1, and both their name and value are skipped, so extra fields
            // are tolerated. A repeated key overwrites the earlier value while its bit simply
            // stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    originalId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // Required properties clear no bit because they have no default to fall back on;
                // their presence is checked after the loop instead. An explicit null fails here.
                2 -> {
                    sourceCode = sourceCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sourceCode", "source_code", reader)
                }
                3 -> {
                    originalSourceCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    mapCoordinate = mapCoordinateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    routingCoordinate = mapCoordinateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    distance = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    streetName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    houseNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    originalName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    parentName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    address = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    detailedAddress = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    description = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    direction = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    // Absent phones leaves bit 16 set so the default applies, whereas an explicit
                    // JSON null throws; websites and emails follow the same rule.
                    phones = stringListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("phones", "phones", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    websites = stringListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("websites", "websites", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    emails = stringListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("emails", "emails", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    kindCode = sourceCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("kindCode", "kind_code", reader)
                }
                20 -> {
                    poiCategory = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    // A JSON null for my_location throws instead of falling back to false.
                    isMyLocation = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMyLocation", "my_location", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    lastUpdate = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfe080004 has set bits only at 2 and 19 (the required properties, never cleared) and at
        // 25 to 31 (no parameter), so equality means every optional key was read. For example, a
        // document lacking only notes leaves bit 24 set, giving 0xff080004, which takes the else
        // branch.
        if (mask0 == 0xfe080004.toInt()) {
            // In this branch the list casts never see null, because a cleared bit means a non-null
            // list was stored. Required values still throw missingProperty if their keys never
            // appeared.
            return PersistentSearchResult(
                id = id,
                originalId = originalId,
                sourceCode = sourceCode ?: throw Util.missingProperty("sourceCode", "source_code", reader),
                originalSourceCode = originalSourceCode,
                mapCoordinate = mapCoordinate,
                routingCoordinate = routingCoordinate,
                distance = distance,
                name = name,
                streetName = streetName,
                houseNumber = houseNumber,
                originalName = originalName,
                parentName = parentName,
                address = address,
                detailedAddress = detailedAddress,
                description = description,
                direction = direction,
                phones = phones as List<String>,
                websites = websites as List<String>,
                emails = emails as List<String>,
                kindCode = kindCode ?: throw Util.missingProperty("kindCode", "kind_code", reader),
                poiCategory = poiCategory,
                iconUrl = iconUrl,
                isMyLocation = isMyLocation,
                lastUpdate = lastUpdate,
                notes = notes
            )
        } else {
            // Looked up with the 25 parameter types followed by an Int mask and the
            // DEFAULT_CONSTRUCTOR_MARKER type, which is the shape of the constructor Kotlin
            // generates for default arguments. The types must stay in parameter order or the
            // lookup throws NoSuchMethodException.
            val localConstructor = this.constructorRef ?:
            PersistentSearchResult::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                PersistentLocation::class.java, PersistentLocation::class.java, Float::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Float::class.javaObjectType,
                List::class.java, List::class.java, List::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.java, Long::class.javaObjectType, String::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // Each bit still set in mask0 tells the constructor to replace that parameter with its
            // declared default, so the null or false placeholders passed for absent keys are
            // ignored; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                originalId,
                sourceCode ?: throw Util.missingProperty("sourceCode", "source_code", reader),
                originalSourceCode,
                mapCoordinate,
                routingCoordinate,
                distance,
                name,
                streetName,
                houseNumber,
                originalName,
                parentName,
                address,
                detailedAddress,
                description,
                direction,
                phones,
                websites,
                emails,
                kindCode ?: throw Util.missingProperty("kindCode", "kind_code", reader),
                poiCategory,
                iconUrl,
                isMyLocation,
                lastUpdate,
                notes,
                mask0,
                null
            )
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PersistentSearchResult)"
    }
}
