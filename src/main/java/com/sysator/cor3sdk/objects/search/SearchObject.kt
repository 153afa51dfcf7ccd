package com.sysator.cor3sdk.objects.search

import com.sysator.cor3sdk.format.Coordinate
import com.sysator.cor3sdk.format.JsonArray2
import com.sysator.cor3sdk.format.JsonObject2
import com.sysator.cor3sdk.format.JsonParser2
import com.sysator.cor3sdk.format.JsonString
import com.sysator.cor3sdk.mux.Channel
import com.sysator.cor3sdk.objects.ObjectType
import com.sysator.cor3sdk.objects.RemoteObject
import com.sysator.cor3sdk.objects.search.SearchService.AddressField
import com.sysator.cor3sdk.objects.search.SearchService.ResourceType
import com.sysator.cor3sdk.objects.search.SearchService.SearchStatus
import com.sysator.cor3sdk.objects.search.SearchService.VisibilityFilter
import com.sysator.cor3sdk.objects.search.result.AreaResultParser
import com.sysator.cor3sdk.objects.search.result.CountryResultParser
import com.sysator.cor3sdk.objects.search.result.CoordinateResultParser
import com.sysator.cor3sdk.objects.search.result.CrossingResultFactory
import com.sysator.cor3sdk.objects.search.result.HouseNumberResultFactory
import com.sysator.cor3sdk.objects.search.result.IndexObjectResult
import com.sysator.cor3sdk.objects.search.result.MapObjectResult
import com.sysator.cor3sdk.objects.search.result.PoiAmenityFactory
import com.sysator.cor3sdk.objects.search.result.PoiCategoryResultFactory
import com.sysator.cor3sdk.objects.search.result.PoiDetails
import com.sysator.cor3sdk.objects.search.result.PoiResultFactory
import com.sysator.cor3sdk.objects.search.result.PostalCodeResultParser
import com.sysator.cor3sdk.objects.search.result.ResultDescriptor
import com.sysator.cor3sdk.objects.search.result.ResultType
import com.sysator.cor3sdk.objects.search.result.SearchResult
import com.sysator.cor3sdk.objects.search.result.SearchResultDecoder
import com.sysator.cor3sdk.objects.search.result.SettlementResultParser
import com.sysator.cor3sdk.objects.search.result.StateResultParser
import com.sysator.cor3sdk.objects.search.result.StreetResultParser
import com.sysator.util.MapUtils

import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single

class SearchObject(channel: Channel) : RemoteObject("Search", channel), SearchService {

    override fun setEnabled(enabled: Boolean): Boolean = callBoolean(
        "Set",
        JsonObject2.fromMap(mapOf("full_search_nearby_search" to enabled))
    )

    override fun searchByFields(fields: Map<AddressField, String>,
                                resultTypes: List<ResultType>?,
                                schema: List<ResultDescriptor>): Flowable<SearchResultItem> {
        val sarg = HashMap<String, Any>(fields.size)
        for ((field, value) in fields) {
            sarg[field.wireName] = value
        }
        sarg["record_type"] = recordTypeParam(resultTypes)
        return mapSearchResults(schema, callSingle("Geocoding", sarg))
    }

    override fun searchByPage(coordinate: Coordinate?,
                              maxDistance: Int, snapRadius: Int,
                              resultTypes: List<ResultType>?,
                              name: String?, streetName: String?, categoryId: String?,
                              schema: List<ResultDescriptor>): Flowable<SearchResultItem> {
        val options = MapUtils.removeNulls(mapOf(
            "record_type" to recordTypeParam(resultTypes),
            "primary_name" to name,
            "max_distance" to maxDistance,
            "street_name" to streetName,
            "snap_radius" to snapRadius,
            "category_id" to categoryId?.let { JsonString(it) }
        ))

        return mapSearchResults(schema,
            callSingle("PickIdAround", coordinate, options))
    }

    /**
     * Picks the records of the given types around the position, with the engine's default distance
     * and snap radius.
     */
    override fun searchWithFilters(position: Coordinate, resultTypes: List<ResultType>?,
                                   schema: List<ResultDescriptor>): Flowable<SearchResultItem> =
        mapSearchResults(schema, callSingle("PickIdAround", position, mapOf("record_type" to recordTypeParam(resultTypes))))

    override fun fetchDetails(id: String): Single<PoiDetails> =
        callObservable("GetPoiDetails", JsonString(id))
            .map(PoiDetailsMapper)

    override fun clearSearchResults(coordinate: Coordinate): Completable =
        callCompletable("UpdatePosition", coordinate)

    override fun cancelSearch(locale: String): Completable = callCompletable("SetLocale", locale)

    override fun searchResources(category: ResourceType, query: VisibilityFilter, categoryId: String?): Flowable<SearchResultItem> {
        val args = ArrayList<Any>()
        args.add(JsonString(category.wireName))
        args.add(JsonString(query.wireName))
        if (categoryId != null)
            args.add(JsonString(categoryId))
        return mapSearchResults(listOf(PoiCategoryResultFactory.getSchema()),
                callSingle("GetPoiCategoryResources", *args.toTypedArray()))
    }

    override fun searchAddress(query: String?,
                               filters: SearchFilters,
                               route: String?, schema: List<ResultDescriptor>): Flowable<SearchResultItem> =
        mapSearchResults(schema,
            callSingle("StartNearBySearch", query ?: "", buildSearchParams(filters), route, true))

    override fun searchAcross(query: String?, filters: SearchFilters,
                              schema: List<ResultDescriptor>): Flowable<SearchResultItem> =
        searchRequest("StartNearBySearch", query, filters, schema)

    override fun searchAlongRoute(query: String?, filters: SearchFilters?,
                                  schema: List<ResultDescriptor>): Flowable<SearchResultItem> =
        searchRequest("StartFullSearch", query, filters, schema)

    override fun searchNearby(query: String?, filters: SearchFilters?,
                              schema: List<ResultDescriptor>): Flowable<SearchResultItem> =
        searchRequest("Start", query, filters, schema)

    override fun searchByIds(ids: List<String>, schema: List<ResultDescriptor>): Flowable<SearchResultItem> =
        mapSearchResults(schema, callSingle("Get", ids.map { JsonString(it) }))

    override fun applyFilters(schema: List<ResultDescriptor>): Completable {
        val categories: MutableMap<String, List<JsonString>> = HashMap()
        for (item in schema) {
            categories[item.type.cor3Type.code.toString()] = item.keys.map { JsonString(it.key) }
        }
        return callCompletable("SetOutputFormat", JsonObject2(categories))
    }

    override fun reset(): Completable = callAsync("Stop").ignoreElement()

    // Collects the whole stream, folds the incremental updates together and emits the final results one by one
    override fun resultsStream(): FlowableTransformer<SearchResultItem, SearchResult> =
        FlowableTransformer<SearchResultItem, SearchResult> { upstream ->
            val collected: Single<List<SearchResultItem>> = upstream.toList()
            val merged: Single<List<SearchResult>> =
                collected.map(Function<List<SearchResultItem>, List<SearchResult>>(MergeResultListFunction(this)))
            merged.flattenAsFlowable(ListToIterable)
        }

    private fun searchRequest(method: String,
                              query: String?,
                              filters: SearchFilters?,
                              schema: List<ResultDescriptor>): Flowable<SearchResultItem> =
        mapSearchResults(schema,
        callSingle(method, query ?: "", buildSearchParams(filters!!)))

    private fun mapSearchResults(schema: List<ResultDescriptor>,
                                        responses: Flowable<JsonParser2>): Flowable<SearchResultItem> =
            responses.flatMap(Function { o ->
                val map = o as JsonParser2
                if (map.isTyped) {
                    when (parseStatus(map)) {
                        SearchStatus.ENDED, SearchStatus.UPDATE -> Flowable.empty()
                        else -> Flowable.error(Exception("Search didn't finish"))
                    }
                } else {
                    Flowable.just(map)
                }
            }).flatMap(Function { o -> Flowable.fromIterable(parseResponse(o as JsonParser2, schema)) })

    companion object {

        private fun buildSearchParams(filters: SearchFilters): JsonObject2 {
            val recordTypes = filters.recordTypes
            val maxDistance = filters.maxDistance
            val ids = filters.ids
            val amenities = filters.amenities

            val params = HashMap<String, Any>()
            if (recordTypes != null) {
                val recordTypesParams = ArrayList<Any>()
                for (entry in recordTypes) {
                    val one = ArrayList<Any>(2)
                    val catBuilder = StringBuilder()
                    for (type in entry.key) {
                        catBuilder.append(type.cor3Type.code)
                    }
                    one.add(JsonString(catBuilder.toString()))
                    one.add(entry.value)
                    recordTypesParams.add(one)
                }
                params["record_types"] = recordTypesParams
            }
            if (ids != null) {
                params["ids"] = ids.map { JsonString(it) }
            }

            if (maxDistance != null && maxDistance > 0) {
                params["max_distance"] = maxDistance
            }

            if (amenities != null && amenities.isNotEmpty()) {
                val result = LinkedHashMap<String, String>(16)
                for (amenity in amenities) {
                    result[amenity.amenityId!!] = amenity.optionId ?: "yes"
                }
                params["amenities"] = result
            }
            if (filters.poiOnRouteMaxDistance != null) {
                params["poi_on_route_max_distance"] = filters.poiOnRouteMaxDistance
            }
            return JsonObject2(params)
        }


        private fun recordTypeParam(resultTypes: List<ResultType>?): JsonString {
            return JsonString(resultTypes!!.joinToString("", transform = CategoryNameFunction))
        }

        private fun collectDeletes(inputArray: JsonArray2, out: MutableList<SearchResultItem>) {
            for (item in inputArray) {
                if (item is String) {
                    out.add(SearchResultItem.TextResult(item))
                }
            }
        }

        private fun collectUpdates(array: JsonArray2, out: MutableList<SearchResultItem>) {
            var i = 0
            // each update takes four slots, of which only the id and the rank are read
            while (i + 1 < array.size()) {
                val key = array.getString(i)
                val distance = array.getLong(i + 1)
                if (key != null && distance != null) {
                    out.add(SearchResultItem.DistanceResult(key, distance))
                }
                i += 4
            }
        }

        private fun dispatchResult(method: String,
                                   `object`: Char,
                                   schema: List<ResultDescriptor>,
                                   inputArray: JsonArray2,
                                   out: MutableList<SearchResultItem>) {
            when (method) {
                "Update" -> collectUpdates(inputArray, out)
                "Delete" -> collectDeletes(inputArray, out)
                "Add" -> {
                    val resultId = inputArray.getString(0)!!
                    val data = JsonArray2(inputArray.toList().subList(1, inputArray.size()))
                    val objectType = ObjectType.getByCode()[`object`]
                        ?: throw IllegalArgumentException("Unknown cor3 type for $`object`")
                    val type = ResultType.ResultTypeLookup.requireResultType(objectType)
                    val result: SearchResult = when (type) {
                        ResultType.COUNTRY ->
                            CountryResultParser.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.STATE ->
                            StateResultParser.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.AREA ->
                            AreaResultParser.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.SETTLEMENT ->
                            SettlementResultParser.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.STREET ->
                            StreetResultParser.parse(resultId, SearchResultDecoder.decode(type, schema, data), null)
                        ResultType.HOUSE_NUMBER ->
                            HouseNumberResultFactory.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.POSTAL_CODE ->
                            PostalCodeResultParser.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.CROSSING ->
                            CrossingResultFactory.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.POI ->
                            PoiResultFactory.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.COORDINATE ->
                            CoordinateResultParser.parse(resultId, SearchResultDecoder.decode(type, schema, data))
                        ResultType.POI_CATEGORY ->
                            PoiCategoryResultFactory.parse(resultId, data)
                        ResultType.EDGE -> {
                            // an edge carries the street it belongs to; the edge id is kept alongside it
                            val street = data.getArray(0)!!.getArray(0)!!
                            val streetId = street.getString(0)!!
                            val streetData = JsonArray2(street.toList().subList(1, street.size()))
                            StreetResultParser.parse(streetId,
                                    SearchResultDecoder.decode(ResultType.STREET, schema, streetData), resultId)
                        }
                        ResultType.AMENITY ->
                            PoiAmenityFactory.parse(resultId, data)
                        ResultType.MAP_OBJECT -> MapObjectResult(resultId)
                        ResultType.INDEX_OBJECT -> IndexObjectResult(resultId)
                    }
                    out.add(SearchResultItem.ItemResult(result))
                }
            }
        }

        fun mergeResultList(list: List<SearchResultItem>): List<SearchResult> {
            val map = HashMap<String, SearchResult?>()
            for (item in list) {
                when (item) {
                    is SearchResultItem.ItemResult -> {
                        map[item.key] = item.item
                    }
                    is SearchResultItem.TextResult -> {
                        map.remove(item.key)
                    }
                    is SearchResultItem.DistanceResult -> {
                        map[item.key] = map[item.key]?.withRank(item.distance)
                    }
                }
            }
            return map.values.filterNotNull().toList()
        }

        fun parseStatus(it: JsonParser2?): SearchStatus {
            if (it != null && "kErrNone" == it.name) {
                when (it.payloadString) {
                    "Cancelled" -> return SearchStatus.CANCELLED
                    "Update" -> return SearchStatus.UPDATE
                    "MapRemoved" -> return SearchStatus.MAP_REMOVED
                }
            }
            return SearchStatus.ENDED
        }

        fun parseResponse(map: JsonParser2, schema: List<ResultDescriptor>): List<SearchResultItem> {
            val accumulated = ArrayList<SearchResultItem>()
            val array = map.payloadArray
            if (array != null && array.getString(0) != null && (array.getString(1) != null || array.getArray(1) != null)) {
                val method = array.getString(1)
                if (method != null) {
                    val `object` = array.getString(0)!![0]
                    if (array.getArray(2) == null) {
                        dispatchResult(method, `object`, schema,
                                JsonArray2(array.toList().subList(2, array.toList().size)), accumulated)
                    } else {
                        for (type in array.getArray(2)!!) {
                            if (type is JsonArray2) {
                                dispatchResult(method, `object`, schema, type, accumulated)
                            } else if (type is String) {
                                dispatchResult(method, `object`, schema, JsonArray2.create(type), accumulated)
                            } else {
                                throw RuntimeException("Unexpected message")
                            }
                        }
                    }
                }
            }
            return accumulated
        }

    }
}
