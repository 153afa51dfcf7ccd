/*
 * Adapts a cor3 SDK SearchService to the app's SearchApi. It turns each query (free text, POI,
 * crossing, category, by id, by fields or by position) into a Flowable or Single of app-level
 * results. Most queries go through searchWith, which puts readiness and clearing steps ahead of
 * the SDK search and, when a TicketQueue is given, runs the search ticketed on that queue. Raw
 * SearchResultItem events become ResultUpdate values, and a per-query lambda applies each update
 * to the current result list; several methods then hand that list stream to
 * RxUtils.flattenIterable. convertResult maps every SDK result type to its app counterpart, and
 * categoryCache keeps up to 100 resolved categories across calls.
 */
package com.sysator.common.services.geocode

import com.sysator.common.services.address.CoordinateFactory
import com.sysator.common.services.address.CountryFactory
import com.sysator.common.services.cor3.search.data_model.CountryResult
import com.sysator.common.services.address.CrossingFactory
import com.sysator.common.services.address.CrossingPlace
import com.sysator.common.services.address.GeocodeResult
import com.sysator.common.services.address.HouseNumberFactory
import com.sysator.common.services.address.PoiAmenityFactory
import com.sysator.common.services.address.PoiCategoryFactory
import com.sysator.common.services.address.PoiCategoryResult
import com.sysator.common.services.address.PoiFactory
import com.sysator.common.services.address.PoiResult
import com.sysator.common.services.address.RoadFactory
import com.sysator.common.services.address.RoadResult
import com.sysator.common.services.address.SettlementFactory
import com.sysator.common.services.cor3.search.data_model.SettlementResult
import com.sysator.common.services.address.StateFactory
import com.sysator.common.services.cor3.search.data_model.StateResult
import com.sysator.common.services.address.ZipCodeFactory
import com.sysator.common.services.address.ZipCodeResult
import com.sysator.common.services.favorites.FavoritesStorage
import com.sysator.common.services.formatting.LocaleProvider
import com.sysator.common.services.location.Accuracy
import com.sysator.common.services.location.GeoPoint
import com.sysator.common.services.location.LocationProvider
import com.sysator.common.services.location.LocationSnapshot
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.refresh.ItemSource
import com.sysator.cor3sdk.objects.category.CategoryApi
import com.sysator.cor3sdk.objects.search.SearchFilters
import com.sysator.cor3sdk.objects.search.SearchResultItem
import com.sysator.cor3sdk.objects.search.SearchService
import com.sysator.cor3sdk.objects.search.result.AreaResult
import com.sysator.cor3sdk.objects.search.result.AreaResultParser
import com.sysator.cor3sdk.objects.search.result.CoordinateResult
import com.sysator.cor3sdk.objects.search.result.CoordinateResultParser
import com.sysator.cor3sdk.objects.search.result.CountryResultParser
import com.sysator.cor3sdk.objects.search.result.CrossingResult
import com.sysator.cor3sdk.objects.search.result.CrossingResultFactory
import com.sysator.cor3sdk.objects.search.result.FavoriteReferenceResult
import com.sysator.cor3sdk.objects.search.result.HouseNumberResult
import com.sysator.cor3sdk.objects.search.result.HouseNumberResultFactory
import com.sysator.cor3sdk.objects.search.result.PlaceReferenceResult
import com.sysator.cor3sdk.objects.search.result.PoiAmenityResult
import com.sysator.cor3sdk.objects.search.result.PoiDetails
import com.sysator.cor3sdk.objects.search.result.PoiResultFactory
import com.sysator.cor3sdk.objects.search.result.PostalCodeResult
import com.sysator.cor3sdk.objects.search.result.PostalCodeResultParser
import com.sysator.cor3sdk.objects.search.result.ResultDescriptor
import com.sysator.cor3sdk.objects.search.result.ResultType
import com.sysator.cor3sdk.objects.search.result.SettlementResultParser
import com.sysator.cor3sdk.objects.search.result.StateResultParser
import com.sysator.cor3sdk.objects.search.result.StreetResult
import com.sysator.cor3sdk.objects.search.result.StreetResultParser
import com.sysator.f.flow.RxUtils
import com.sysator.f.flow.queue.TicketQueue
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Singles
import org.reactivestreams.Publisher
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable

/**
 * placeProvider and categoryProvider are used only by convertResult, to resolve place and favorite
 * references. session supplies the locale tag that clearSearch passes to both searchService and
 * tokenProvider.
 */
internal class Cor3SearchService(
    private val searchService: SearchService,
    private val placeProvider: ItemSource,
    private val categoryProvider: FavoritesStorage,
    private val session: LocaleProvider,
    private val tokenProvider: CategoryApi
) : SearchApi {

    /**
     * Passed as the second argument to most factory calls in convertResult; it is a val set to
     * false, so every conversion receives false.
     */
    private val preferOffline: Boolean = false
    /**
     * The value clearCache hands to searchService.setEnabled; it is a val set to false, so that
     * call always passes false.
     */
    private val paused: Boolean = false
    /**
     * Insertion-ordered map of categories resolved by observeCategory, keyed by the requested
     * category id. All access happens under synchronized(categoryCache), and the eviction in
     * observeCategory relies on this iteration order to drop the oldest key once 100 entries are
     * held.
     */
    private val categoryCache: LinkedHashMap<String, PoiCategoryResult> = LinkedHashMap(100)

    /**
     * Descriptors for every result kind this service converts except crossings. The list is passed
     * to applyFilters and to most SDK search calls, and it carries the POI schema even where the
     * limits map gives POI no count.
     */
    private val allSearchTypes: List<ResultDescriptor> = Arrays.asList(
            CountryResultParser.descriptor,
            StreetResultParser.descriptor,
            AreaResultParser.descriptor,
            SettlementResultParser.descriptor,
            StateResultParser.descriptor,
            PostalCodeResultParser.descriptor,
            CoordinateResultParser.descriptor,
            HouseNumberResultFactory.schema,
            PoiResultFactory.schema
        )

    /**
     * Default queue for searchWith. Searches that keep the default, plus fetchById, run ticketed
     * under it, and flushCache stops it.
     */
    private val ticketQueue: TicketQueue = TicketQueue(TAG)

    /**
     * clearCache is the only code here that pushes a value into it, and isReady is built from its
     * first value.
     */
    private val ready: io.a.l.a_2<Unit>

    /**
     * Always reports COR3 as the provider of results from this service.
     */
    override val sourceType: LocationProvider
        get() = LocationProvider.COR3

    init {
        // Created once and never replaced, so every isReady read works on the same instance.
        ready = io.a.l.a_2.a()
    }

    override fun clearCache() {
        // Emitting Unit here supplies the value that isReady takes as its first element.
        ready.onNext(Unit)
        // Passes paused, which is always false here, to the SDK service.
        searchService.setEnabled(paused)
    }

    override fun flushCache() {
        // Stops the shared ticketQueue used by default-queued searches and by fetchById; nothing
        // in this class restarts it.
        ticketQueue.stop()
    }

    /**
     * A new Completable is built on each read, each taking the first value from ready. searchWith,
     * the category methods and resolveResult put it ahead of their SDK calls.
     */
    private val isReady: Completable
        get() = ready.firstOrError().c()

    private fun clearSearch(): Completable {
        // Both steps use the same locale tag from session: the SDK search is cancelled, and
        // tokenProvider removes the category for that locale.
        return searchService.cancelSearch(session.getLocaleTag())
            .a(tokenProvider.removeCategory(session.getLocaleTag()))
    }

    /**
     * Shared pipeline for nearly every query. afterSearch is usually applyFilters with the query's
     * descriptors, a non-null area adds a clearSearchResults step for that point, and queue
     * decides whether the search is ticketed. searchByFields, searchAddress and refineResult pass
     * null to skip ticketing, while fetchById passes ticketQueue explicitly.
     */
    private fun searchWith(
        area: GeoPoint?,
        afterSearch: Completable?,
        search: Flowable<SearchResultItem>,
        queue: TicketQueue? = ticketQueue
    ): Flowable<SearchResultItem> {
        // A null afterSearch is replaced with Completable.a(), so the combining step below always
        // receives three Completables.
        val a = afterSearch ?: Completable.a()
        // Results are cleared at the area only when an area is given, and that clearing is itself
        // placed behind isReady.
        val b = if (area == null) Completable.a() else isReady.a(searchService.clearSearchResults(area.toLatLng()))
        // The filter step, the area clearing and clearSearch() are combined in Completable.a, with
        // isReady placed in front of the combination.
        val c = isReady.a(Completable.a(a, b, clearSearch()))

        // With a queue, the preparation passes through queue.asFlowableTransformer() before search
        // is attached; without one, search is attached to the preparation directly.
        val s = (if (queue != null) c.d().a(queue.asFlowableTransformer()).h() else c).a(search)
        // ticketed also receives searchService.reset(); the unticketed path never passes reset.
        if (queue != null) {
            return queue.ticketed(s, searchService.reset())
        } else {
            return s
        }
    }

    /**
     * Normalized event for the result-list lambdas. name carries the id of the affected result, so
     * every update can be matched against SearchResult.id.
     */
    sealed class  ResultUpdate(val name:String) {
        /**
         * name is taken from result.id, which later ResultRemoved and DistanceUpdate events match
         * against.
         */
        class ResultAdded(val  result:SearchResult):ResultUpdate(result.id)
        /**
         * Built from TextResult events; the list lambdas drop every entry whose id equals name.
         */
        class ResultRemoved(name:String):ResultUpdate(name)
        /**
         * Built from DistanceResult events; only list entries that are GeocodeResult receive the
         * new distance.
         */
        class DistanceUpdate(name:String, val distance:Long):ResultUpdate(name)
    }

    /**
     * Lists the crossings of one street, capped at 40, and sets each crossing's parent to that
     * street. The street id is the third SearchFilters argument.
     */
    override fun searchByRoad(
        area: GeoPoint?,
        street: RoadResult,
        query: String
    ): Flowable<List<CrossingPlace>> {
        // The limits map keys a list of result types to a maximum count; here only crossings are
        // limited, to 40.
        val limits = mapOf(Collections.singletonList(ResultType.CROSSING) to 40)

        // Only the crossing schema is used, so both the filters and the search target crossings
        // alone.
        val resultTypes = Collections.singletonList(CrossingResultFactory.schema)
        return searchWith(
            area,
            searchService.applyFilters(resultTypes),
            searchService.searchNearby(query, SearchFilters(null, limits, Collections.singletonList(street.id)), resultTypes)
        )
            .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                // Each SDK event becomes one ResultUpdate. Item results are converted through
                // convertResult and wrapped as ResultAdded, distance events become DistanceUpdate,
                // and text events become ResultRemoved, each keyed by the event's key.
                when(it) {
                    is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { result ->
                        ResultUpdate.ResultAdded(result)
                    })
                    is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                    is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                }
            })
            .b(emptyList<CrossingPlace>(), BiFunction<List<CrossingPlace>, ResultUpdate, List<CrossingPlace>> { results, update ->
                val linker:(CrossingPlace)-> CrossingPlace = { n->
                    n.parent = street
                    n
                }
                // ResultRemoved and ResultAdded return a new list, while DistanceUpdate mutates
                // matching items in place. Example: given [A(id a), B(id b)], DistanceUpdate(b,
                // 120) sets B.distance to 120, ResultRemoved(a) then gives [B], and ResultAdded(C)
                // gives [B, C] with C.parent set to street.
                when(update) {
                    is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                    is ResultUpdate.DistanceUpdate -> results.map {
                       // The distance is written into the result object itself, so earlier lists
                       // holding the same instance see the change too.
                       if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                       it
                    }
                    is ResultUpdate.ResultAdded -> results.plus(linker(update.result as CrossingPlace))
                }
                }
            )
    }

    /**
     * Loads the visible top-level categories with no parent id. Here isReady is combined with the
     * SDK call inside mapSearchResults, whereas searchCategory places it in front of the mapped
     * stream.
     */
    override fun loadRootCategory(): Flowable<PoiCategoryResult> {
        return mapSearchResults(isReady.a(searchService.searchResources(SearchService.ResourceType.MAIN_CATEGORIES_IN_MAPS, SearchService.VisibilityFilter.VISIBLE, null)))
                .a(PoiCategoryResult::class.java)
    }

    /**
     * A null parent loads the top-level categories with the caller's visibility filter; otherwise
     * the children of parent.id are loaded.
     */
    override fun searchCategory(parent: PoiCategoryResult?, filter: SearchService.VisibilityFilter): Flowable<PoiCategoryResult> {
        val result = mapSearchResults(
            if(parent == null)
                searchService.searchResources(SearchService.ResourceType.MAIN_CATEGORIES_IN_MAPS, filter, null)
            else
                searchService.searchResources(SearchService.ResourceType.CHILDREN_IN_MAPS, filter, parent.id)).a(PoiCategoryResult::class.java)
        // isReady is placed in front of the already mapped category stream.
        return isReady.a(result)
    }

    /**
     * Resolves one category by id: a cache hit is answered from categoryCache, and a miss searches
     * the SDK and caches what comes back. The work sits in a Callable, so the cache is checked
     * when the Callable runs rather than when this method is called.
     */
    override fun observeCategory(categoryId: String): Single<PoiCategoryResult> {
        return Flowable.a(Callable {
            var result:Flowable<PoiCategoryResult>? = null
            // The lock covers only the lookup; the SDK search below runs outside it.
            synchronized(categoryCache) {
                val cached  = categoryCache.get(categoryId)
                if(cached != null) {
                    // A hit returns the cached instance without touching the SDK or isReady.
                    result = Flowable.just(cached)
                }
            }
            if(result == null) {
                // Runs a CATEGORY search with the VISIBLE filter and the category id. Events go
                // through the same ResultUpdate mapping and list lambda as the place searches.
                result = isReady.a(searchService.searchResources(SearchService.ResourceType.CATEGORY, SearchService.VisibilityFilter.VISIBLE, categoryId))
                        .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                            // Same mapping as in searchByRoad: converted items become ResultAdded,
                            // while distance and text events become DistanceUpdate and
                            // ResultRemoved.
                            when(it) {
                                is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { item ->
                                    ResultUpdate.ResultAdded(item)
                                })
                                is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                                is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                            }
                        })
                        .b(emptyList<PoiCategoryResult>(), BiFunction<List<PoiCategoryResult>, ResultUpdate, List<PoiCategoryResult>> { results, update ->
                            when(update) {
                                is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                                is ResultUpdate.DistanceUpdate -> results.map {
                                    // Only GeocodeResult entries take the distance; other category
                                    // results stay unchanged.
                                    if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                                    it
                                }
                                is ResultUpdate.ResultAdded -> results.plus(update.result as PoiCategoryResult)
                            }
                        })
                        .c(Function<List<PoiCategoryResult>, Publisher<PoiCategoryResult>> { Flowable.a(it as Iterable<PoiCategoryResult>) })
                        .b(Consumer<PoiCategoryResult> { n->
                            // keeps at most 100 categories, dropping the oldest entry first
                            synchronized(categoryCache) {
                                // Evicts exactly one entry when the map is full. Keys iterate in
                                // insertion order, so the first key is the oldest. Example: with
                                // 100 entries cached, a new id removes the first-inserted one, and
                                // the map is back to 100 after the put.
                                if (categoryCache.size == 100)
                                    categoryCache.remove(categoryCache.keys.iterator().next())
                                // Every emitted category is stored under the requested categoryId,
                                // so when several arrive, the last one stays in the cache.
                                categoryCache.put(categoryId, n)
                            }
                        })
            }

            // Both branches above assign result, so this non-null assertion always holds.
            result!!
        }).l()

    }

    /**
     * Free-text search in which the eight address-like types share one limit, count, and POIs have
     * their own, poiCount. Example: count 10 and poiCount 5 key the address group to 10 and POIs
     * to 5.
     */
    override fun searchPlacesPaged(area: GeoPoint?, query: String, count: Int, poiCount: Int): Flowable<List<SearchResult>> {
        // Two entries: the eight address-like types mapped to count, and the POI type mapped to
        // poiCount.
        val limits = mapOf(
            Arrays.asList(
                ResultType.COUNTRY,
                ResultType.STREET,
                ResultType.AREA,
                ResultType.SETTLEMENT,
                ResultType.STATE,
                ResultType.POSTAL_CODE,
                ResultType.COORDINATE,
                ResultType.HOUSE_NUMBER
            ) to count,
            Collections.singletonList(ResultType.POI) to poiCount)

        // Uses searchAlongRoute with every descriptor and the default ticketQueue. The null first
        // SearchFilters argument is the slot that searchPoisPaged fills with a radius.
        return searchWith(area, searchService.applyFilters(allSearchTypes), searchService.searchAlongRoute(query, SearchFilters(null, limits), allSearchTypes))
            .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                // Same ResultUpdate mapping as the other searches.
                when(it) {
                    is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { result ->
                        ResultUpdate.ResultAdded(result)
                    })
                    is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                    is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                }
            })
            .b(emptyList<SearchResult>(), BiFunction<List<SearchResult>, ResultUpdate, List<SearchResult>> { results, update ->
                when(update) {
                    is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                    is ResultUpdate.DistanceUpdate -> results.map {
                        // Distance changes touch only GeocodeResult items whose id matches; all
                        // others pass through as they are.
                        if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                        it
                    }
                    is ResultUpdate.ResultAdded -> results.plus(update.result)
                }
            })
    }

    /**
     * Works like searchPlacesPaged, but the limits map has no POI entry, while allSearchTypes
     * still carries the POI schema.
     */
    override fun searchPlaces(area: GeoPoint?, query: String, count: Int): Flowable<List<SearchResult>> {
        // A single immutable entry that keys the eight address-like types to count.
        val limits = Collections.singletonMap(
            Arrays.asList(
                ResultType.COUNTRY,
                ResultType.STREET,
                ResultType.AREA,
                ResultType.SETTLEMENT,
                ResultType.STATE,
                ResultType.POSTAL_CODE,
                ResultType.COORDINATE,
                ResultType.HOUSE_NUMBER
            ), count)
        // Same path as searchPlacesPaged: applyFilters and searchAlongRoute with every descriptor,
        // ticketed on the default queue.
        return searchWith(area, searchService.applyFilters(allSearchTypes), searchService.searchAlongRoute(query, SearchFilters(null, limits), allSearchTypes))
            .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                // Identical mapping to the other searches.
                when(it) {
                    is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { result ->
                        ResultUpdate.ResultAdded(result)
                    })
                    is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                    is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                }
            })
            .b(emptyList<SearchResult>(), BiFunction<List<SearchResult>, ResultUpdate, List<SearchResult>> { results, update ->
                when(update) {
                    is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                    is ResultUpdate.DistanceUpdate -> results.map {
                        // Matching GeocodeResult items are updated in place and the same instances
                        // are returned.
                        if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                        it
                    }
                    is ResultUpdate.ResultAdded -> results.plus(update.result)
                }
            })
    }

    /**
     * POI-only search along the route, limited to poiCount, with every added result kept as a
     * PoiResult.
     */
    override fun searchAmenities(area: GeoPoint?, query: String, poiCount: Int): Flowable<List<PoiResult>> {
        // Only POIs receive a count.
        val limits = Collections.singletonMap(Collections.singletonList(ResultType.POI), poiCount)

        val resultTypes = Collections.singletonList(PoiResultFactory.schema)
        // Filters and search use the POI schema alone, which is what the PoiResult cast below
        // relies on.
        return searchWith(area, searchService.applyFilters(resultTypes), searchService.searchAlongRoute(query, SearchFilters(null, limits), resultTypes))
                .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                    // Same ResultUpdate mapping as the place searches.
                    when(it) {
                        is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { result ->
                            ResultUpdate.ResultAdded(result)
                        })
                        is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                        is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                    }
                })
                .b(emptyList<PoiResult>(), BiFunction<List<PoiResult>, ResultUpdate, List<PoiResult>> { results, update ->
                    when(update) {
                        is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                        is ResultUpdate.DistanceUpdate -> results.map {
                            // In-place distance update for matching GeocodeResult entries.
                            if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                            it
                        }
                        is ResultUpdate.ResultAdded -> results.plus(update.result as PoiResult)
                    }
                })

    }

    /**
     * POI search by address with a radius, an amenity filter and an explicit locale. Unlike
     * searchPois, it calls searchAddress and fills the radius slot of SearchFilters.
     */
    override fun searchPoisPaged(area: GeoPoint?, amenities: List<String>, query: String, count: Int, radius: Int, locale: String): Flowable<List<PoiResult>> {
        // The page size count is the only limit, and it applies to POIs.
        val limits = Collections.singletonMap(Collections.singletonList(ResultType.POI), count)

        val resultTypes = Collections.singletonList(PoiResultFactory.schema)
        // radius, limits and amenities go into SearchFilters, and locale is passed next to the
        // query instead of being taken from session.
        return searchWith(
            area,
            searchService.applyFilters(resultTypes),
            searchService.searchAddress(query, SearchFilters(radius, limits, amenities), locale, resultTypes))
            .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                // Item, distance and text events map to ResultAdded, DistanceUpdate and
                // ResultRemoved.
                when(it) {
                    is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { result -> ResultUpdate.ResultAdded(result) })
                    is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                    is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                }
            })
            .b(emptyList<PoiResult>(), BiFunction<List<PoiResult>, ResultUpdate, List<PoiResult>> { results, update ->
                when(update) {
                    is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                    is ResultUpdate.DistanceUpdate -> results.map {
                        // Distances change on the existing objects; the list keeps its order.
                        if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                        it
                    }
                    is ResultUpdate.ResultAdded -> results.plus(update.result as PoiResult)
                }
            })
    }

    /**
     * POI search with an amenity filter and no radius. The area reaches searchWith, where it is
     * used only for clearSearchResults.
     */
    override fun searchPois(area: GeoPoint?, amenities: List<String>, query: String, poiCount: Int): Flowable<List<PoiResult>> {
        val limits = Collections.singletonMap(Collections.singletonList(ResultType.POI), poiCount)

        val resultTypes = Collections.singletonList(PoiResultFactory.schema)
        // searchAround receives null for the radius, poiCount as the POI limit and the amenity
        // ids.
        return searchWith(
            area,
            searchService.applyFilters(resultTypes),
            searchService.searchAround(query, SearchFilters(null, limits, amenities), resultTypes))
            .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                // Same event mapping as searchPoisPaged.
                when(it) {
                    is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { result -> ResultUpdate.ResultAdded(result) })
                    is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                    is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                }
            })
            .b(emptyList<PoiResult>(), BiFunction<List<PoiResult>, ResultUpdate, List<PoiResult>> { results, update ->
                when(update) {
                    is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                    is ResultUpdate.DistanceUpdate -> results.map {
                        // Only GeocodeResult entries whose id matches take the new distance.
                        if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                        it
                    }
                    is ResultUpdate.ResultAdded -> results.plus(update.result as PoiResult)
                }
            })
    }


    /**
     * Address search from structured fields. It is unticketed because queue is null, and the
     * resulting list stream is passed to RxUtils.flattenIterable.
     */
    override fun searchByFields(area: GeoPoint?, fields: MutableMap<SearchService.AddressField, String>): Flowable<SearchResult> {
        // The types requested from the SDK are the address kinds without COORDINATE, CROSSING or
        // POI; the descriptors still come from allSearchTypes.
        val resultTypes = Arrays.asList(
            ResultType.COUNTRY,
            ResultType.STREET,
            ResultType.AREA,
            ResultType.SETTLEMENT,
            ResultType.STATE,
            ResultType.HOUSE_NUMBER,
            ResultType.POSTAL_CODE
        )
        // With a null queue, the search is not ticketed and searchService.reset() is never
        // attached.
        val typed = searchWith(
            area,
            searchService.applyFilters(allSearchTypes),
            searchService.searchByFields(fields, resultTypes, allSearchTypes),
            null)
            .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                // Same event mapping as the other searches.
                when(it) {
                    is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { result -> ResultUpdate.ResultAdded(result) })
                    is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                    is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                }
            })
            .b(emptyList<SearchResult>(), BiFunction<List<SearchResult>, ResultUpdate, List<SearchResult>> { results, update ->
                when(update) {
                    is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                    is ResultUpdate.DistanceUpdate -> results.map {
                        // Distance updates mutate the matching GeocodeResult in place.
                        if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                        it
                    }
                    is ResultUpdate.ResultAdded -> results.plus(update.result as SearchResult)
                }
            })
            .i()

        // Produces a Flowable of individual SearchResult items from the list stream.
        return RxUtils.flattenIterable(typed)
    }

    /**
     * Reverse-geocodes a position into one address at settlement, state or country level. It fails
     * with a RuntimeException when no country result is found.
     */
    override fun observeScope(position: GeoPoint): Single<GeocodeResult> {
        // Requests the same seven types as searchByFields. pickBestAddress then runs with weak set
        // to true, so zip and road results are never chosen.
        return searchAddress(position, Arrays.asList(
            ResultType.COUNTRY,
            ResultType.STREET,
            ResultType.AREA,
            ResultType.SETTLEMENT,
            ResultType.STATE,
            ResultType.HOUSE_NUMBER,
            ResultType.POSTAL_CODE
        ))
            .p().d(Function<List<SearchResult>, GeocodeResult> { pickBestAddress(it, true)?:throw RuntimeException("Unable to perform reverse geocoding") })
    }

    /**
     * Position search for the requested types. position must be non-null because of the !! below,
     * and area is null, so no clearSearchResults step runs.
     */
    override fun searchAddress(position: GeoPoint?, types: List<ResultType>): Flowable<SearchResult> {
        // With no area and no queue, only the filters and clearSearch precede the search, and
        // nothing is ticketed.
        val result =  searchWith(
            null,
            searchService.applyFilters(allSearchTypes),
            searchService.searchWithFilters(position!!.toLatLng(), types, allSearchTypes),
            null)
            .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                // Converted items, distance events and text events map to their ResultUpdate
                // kinds.
                when(it) {
                    is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { item -> ResultUpdate.ResultAdded(item) })
                    is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                    is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                }
            })
            .b(emptyList<SearchResult>(), BiFunction<List<SearchResult>, ResultUpdate, List<SearchResult>> { results, update ->
                when(update) {
                    is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                    is ResultUpdate.DistanceUpdate -> results.map {
                        // In-place distance update for the matching GeocodeResult.
                        if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                        it
                    }
                    is ResultUpdate.ResultAdded -> results.plus(update.result as SearchResult)
                }
            })
            .i()
        // Produces a Flowable of single results from the list stream.
        return RxUtils.flattenIterable(result)
    }


    /**
     * Picks the result whose kind appears earliest in resultTypes and wraps it as a
     * RelocatableSnapshot at point.
     */
    override fun observeAddress(point: GeoPoint?, resultTypes: List<ResultType>): Single<SearchResult> {
        // The sorted list yields its first element, or Flowable.b() when it is empty. The kept
        // result is then wrapped using point!!, so a null point fails at that step.
        return forward(point, resultTypes)
            .a(Comparator<SearchResult> { a, b ->
                val oa = bestOrderIndex(resultTypes, a)
                // bestOrderIndex gives each result the index of its type in resultTypes, or
                // Int.MAX_VALUE when none matches. Example: with resultTypes [STREET, SETTLEMENT],
                // a settlement result ranks 1 and sorts ahead of any unmatched result.
                val ob = bestOrderIndex(resultTypes, b)
                // Ascending order with ties compared equal, so the first element has the lowest
                // index.
                if (oa < ob) -1 else if (oa == ob) 0 else 1
            })
            .b(Function<List<SearchResult>, Publisher<SearchResult>> { l -> if (l.isEmpty()) Flowable.b() else Flowable.just(l[0]) })
            .g().d(Function<SearchResult, SearchResult> { LocationSnapshot.RelocatableSnapshot(it, point!!) })
    }

    /**
     * Returns the id of a country result found at point; only COUNTRY is requested.
     */
    override fun observeLabel(point: GeoPoint?): Single<String> {
        // A single type, so every result considered here is a country.
        val types: List<ResultType> = Collections.singletonList(ResultType.COUNTRY)
        // Only CountryResult items are mapped, each one to its id.
        return forward(point, types)
            .b(CountryResult::class.java).e(Function<CountryResult, String> { it.id }).g()
    }

    /**
     * Re-runs a search near an existing result. The result's accuracy picks the result types and
     * the radius, and the new results are flattened before the Single is taken from them.
     */
    override fun refineResult(searchResult: SearchResult): Single<out SearchResult> {
        val original = searchResult
        val types: List<ResultType>
        // Accuracies not listed, such as UNKNOWN and CONTACT, end in the else branch with an error
        // Single before any search runs.
        when (original.accuracy) {
            Accuracy.HOUSE_NUMBER -> types = Collections.singletonList(ResultType.HOUSE_NUMBER)
            Accuracy.STREET -> types = Collections.singletonList(ResultType.STREET)
            Accuracy.CROSSING -> types = Collections.singletonList(ResultType.CROSSING)
            // A city-level result may be either an area or a settlement, so both types are
            // searched.
            Accuracy.CITY -> types = Arrays.asList(ResultType.AREA, ResultType.SETTLEMENT)
            Accuracy.POI -> types = Collections.singletonList(ResultType.POI)
            Accuracy.COUNTRY -> types = Collections.singletonList(ResultType.COUNTRY)
            Accuracy.POSTAL_CODE -> types = Collections.singletonList(ResultType.POSTAL_CODE)
            Accuracy.STATE -> types = Collections.singletonList(ResultType.STATE)
            else -> return Single.error(RuntimeException("Don't know how to pick around type " + searchResult.accuracy))
        }

        val radius: Int
        // 50,000 for the broad kinds and 25 for street, crossing and POI. House numbers do not
        // read this value, because their branch sets its own radii.
        when (original.accuracy) {
            Accuracy.UNKNOWN, Accuracy.CITY, Accuracy.COUNTRY, Accuracy.POSTAL_CODE, Accuracy.STATE, Accuracy.CONTACT -> radius = 50 * 1000
            else -> radius = 25
        }

        val search: Flowable<SearchResultItem>
        // House numbers are searched by street and number instead of by name.
        if (original.accuracy == Accuracy.HOUSE_NUMBER) {
            // Both strings must be non-empty; otherwise the method returns an error without
            // searching.
            if (!original.street.isNullOrEmpty() && !original.houseNumber.isNullOrEmpty()) {
                // Uses a fixed 1000 for both radii, the house number as the query and the street
                // as a separate argument.
                search = searchService.searchWithDefaults(
                    center = original.position.toLatLng(),
                    radius = 1000,
                    secondaryRadius = 1000,
                    types = types,
                    query = original.houseNumber,
                    street = original.street,
                    descriptors = allSearchTypes
                )
            } else {
                return Single.error(RuntimeException("Cannot find original for HOUSE_NUMBER without street or number information"))
            }
        } else {
            // Other kinds are searched by name and qualifier within the radius chosen above.
            search = searchService.searchWithDefaults(
                center = original.position.toLatLng(),
                radius = radius,
                types = types,
                query = original.name,
                qualifier = original.qualifier,
                descriptors = allSearchTypes
            )
        }
        // No area and no queue, matching searchAddress.
        val searchToSearchResults = searchWith(null, searchService.applyFilters(allSearchTypes), search, null)
            .a(Function<SearchResultItem, Publisher<ResultUpdate>> {
                when(it) {
                    is SearchResultItem.ItemResult -> convertResult(it.item).e(Function<SearchResult, ResultUpdate> { result -> ResultUpdate.ResultAdded(result) })
                    is SearchResultItem.DistanceResult -> Flowable.just<ResultUpdate>(ResultUpdate.DistanceUpdate(it.key, it.distance))
                    is SearchResultItem.TextResult -> Flowable.just<ResultUpdate>(ResultUpdate.ResultRemoved(it.key))
                }
            })
            .b(emptyList<SearchResult>(), BiFunction<List<SearchResult>, ResultUpdate, List<SearchResult>> { results, update ->
                when(update) {
                    is ResultUpdate.ResultRemoved -> results.filter { it.id != update.name }
                    is ResultUpdate.DistanceUpdate -> results.map {
                        if(it is GeocodeResult && it.id == update.name) it.distance = update.distance
                        it
                    }
                    is ResultUpdate.ResultAdded -> results.plus(update.result as SearchResult)
                }
            })
            .i()
        val searchResults = searchToSearchResults
        // The list stream is flattened into single results before the Single is taken.
        return RxUtils.flattenIterable(searchResults)
            .g()
    }


    /**
     * Fetches results by id and orders them as they appear in placeIds.
     */
    override fun fetchById(placeIds: MutableList<String>): Flowable<SearchResult> {
        // Maps each requested id to its position; for a repeated id, the later index replaces the
        // earlier one.
        val positions = HashMap<String?, Int>()
        for (i in placeIds.indices) {
            val placeId = placeIds[i]
            positions.put(placeId, i)
        }
        // Runs ticketed on the shared ticketQueue, unlike the position and field lookups, which
        // pass null.
        return RxUtils.flattenIterable(mapSearchResults(
            searchWith(null, searchService.applyFilters(allSearchTypes), searchService.searchByIds(placeIds, allSearchTypes), ticketQueue))
            .a(Comparator<SearchResult> { o1, o2 ->
                // ids that were not requested go last
                val p1 = positions[if (o1 is RoadResult) o1.segmentId else o1!!.sourceId]
                // Roads are matched by segmentId, everything else by sourceId.
                val p2 = positions[if (o2 is RoadResult) o2.segmentId else o2!!.sourceId]
                // Example: for placeIds [p, q], with results arriving as q, x, p where x was not
                // requested, p gets 0, q gets 1 and x gets null, so the order becomes p, q, x.
                when {
                    p1 != null && p2 != null -> p1!!.compareTo(p2!!)
                    p1 != null -> -1
                    p2 != null -> 1
                    else -> 0
                }
            }))
    }

    /**
     * Converts each SDK result through convertResult, with searchService.clearCache() attached to
     * the stream before the conversion.
     */
    private fun mapSearchResults(items: Flowable<SearchResultItem>): Flowable<SearchResult> {
        return items
            .a(searchService.clearCache())
            .a(Function<com.sysator.cor3sdk.objects.search.result.SearchResult, Publisher<SearchResult>> { convertResult(it) })

    }

    /**
     * Fills in category and details for a POI that lacks details. Other results, and POIs that
     * already have details, get Flowable.b() instead of a lookup.
     */
    override fun resolveResult(searchResult: SearchResult): Flowable<SearchResult> {
        val original = searchResult
        if (original is PoiResult) {
            val poi = original
            val result: Flowable<*>
            if (poi.details != null) {
                result = Flowable.b<PoiResult>()
            } else {
                // isReady and then clearSearch run before the detail lookup.
                val cleared = isReady.a(clearSearch())
                // The category lookup by poi.poiCode and the detail fetch by poi.id are zipped, so
                // both must succeed to build the result; RxUtils.guard wraps the combined stream.
                result = cleared.a(RxUtils.guard(
                    Singles.zip(
                        observeCategory(poi.poiCode),
                        searchService.fetchDetails(poi.id)
                    )
                        .d(Function<Pair<PoiCategoryResult, PoiDetails>, PoiResult> { (category, details)  ->
                            val withCategory = poi.withCategory(category)
                            // withCategory is built first, so copyWith receives the resolved
                            // category together with the fetched details.
                            withCategory.copyWith(withCategory.category, details)
                         }).e()))
            }
            // Both POI branches produce a Flowable of PoiResult, which is returned under the
            // SearchResult type.
            return result.a(SearchResult::class.java) as Flowable<SearchResult>
        } else {
            return Flowable.b()
        }
    }

    /**
     * Chooses one address from a reverse-geocode list and links parents: the city to the state or
     * country, and the state to the country. The order of preference is city, then zip and road
     * when weak is false, then state, then country; without a country it returns null.
     */
    private fun pickBestAddress(input: List<SearchResult>, weak: Boolean): GeocodeResult? {
        var country: GeocodeResult? = null
        var state: StateResult? = null
        var city: SettlementResult? = null
        var zip: ZipCodeResult? = null
        var road: RoadResult? = null

        // A later result of the same kind replaces an earlier one, so the last of each kind wins.
        for (item in input) {
            if (item is GeocodeResult) {
                if (item.placeType === GeocodeResult.PlaceType.COUNTRY) {
                    country = item
                } else if (item.placeType === GeocodeResult.PlaceType.STATE) {
                    state = item as StateResult
                } else if (item.placeType === GeocodeResult.PlaceType.AREA || item.placeType === GeocodeResult.PlaceType.SETTLEMENT) {
                    city = item as SettlementResult
                } else if (item.placeType === GeocodeResult.PlaceType.ZIP_CODE) {
                    zip = item as ZipCodeResult
                } else if (item.placeType === GeocodeResult.PlaceType.ROAD) {
                    road = item as RoadResult
                }

            }
        }

        // Example: [country C, state S, settlement T] returns T with parent S, and S gets parent
        // C. With weak true and only [C, road R], R is skipped and C is returned.
        if (country != null) {
            state?.parent = country
            // The city's parent is the state when one was found, otherwise the country.
            if(city != null) {city.parent = if(state != null) state else country}
            if (city != null) {
                return city
            } else if (!weak && zip != null) {
                // A zip code links directly to the country.
                zip.parent = country
                return zip
            } else if (!weak && road != null) {
                road.parent = city
                return road
            } else if (state != null) {
                return state
            } else {
                return country
            }
        } else {
            return null
        }
    }


    /**
     * Maps one SDK result to the app's type. Concrete kinds go through their factory into a
     * one-item Flowable, place and favorite references are looked up through placeProvider and
     * categoryProvider, and any other type becomes an error Flowable.
     */
    private fun convertResult(af: com.sysator.cor3sdk.objects.search.result.SearchResult): Flowable<SearchResult> {
        val f: Flowable<SearchResult>
        when (af) {
            is AreaResult -> f = Flowable.just<SearchResult>(SettlementFactory.fromArea(af, preferOffline))
            is com.sysator.cor3sdk.objects.search.result.SettlementResult -> f = Flowable.just<SearchResult>(SettlementFactory.fromSettlement(af, preferOffline))
            is CoordinateResult -> f = Flowable.just<SearchResult>(CoordinateFactory.fromCoordinate(af, preferOffline))
            is com.sysator.cor3sdk.objects.search.result.CountryResult -> f = Flowable.just<SearchResult>(CountryFactory.fromCountry(af, preferOffline))
            is CrossingResult -> f = Flowable.just<SearchResult>(CrossingFactory.fromCrossing(af, preferOffline))
            is HouseNumberResult -> f = Flowable.just<SearchResult>(HouseNumberFactory.fromHouseNumber(af, preferOffline))
            is com.sysator.common.services.address.PoiResult -> f = Flowable.just<SearchResult>(PoiFactory.fromPoi(af, preferOffline))
            is com.sysator.common.services.address.PoiCategoryResult -> f = Flowable.just<SearchResult>(PoiCategoryFactory.fromCategory(af))
            is PoiAmenityResult -> f = Flowable.just<SearchResult>(PoiAmenityFactory.fromAmenity(af))
            is PostalCodeResult -> f = Flowable.just<SearchResult>(ZipCodeFactory.fromPostalCode(af, preferOffline))
            is com.sysator.cor3sdk.objects.search.result.StateResult -> f = Flowable.just<SearchResult>(StateFactory.fromState(af))
            is StreetResult -> f = Flowable.just<SearchResult>(RoadFactory.fromStreet(af, preferOffline))
            is PlaceReferenceResult -> f = placeProvider.findPlace(af.placeId).e()
            is FavoriteReferenceResult -> f = categoryProvider.findFavorite(af.favoriteId).e()
            else -> f = Flowable.error(Exception("Unknown SearchResult $af"))
        }
        // The stream passes through a no-op Consumer and RxUtils.guard before it is returned.
        return RxUtils.guard(f.a(Consumer<Any?> { }))
    }

    companion object {
        /**
         * The class's simple name, used to name ticketQueue.
         */
        private val TAG = Cor3SearchService::class.java.simpleName

        // position of the first type whose id prefix matches the result id, or Int.MAX_VALUE
        private fun bestOrderIndex(input: List<ResultType>, result: SearchResult): Int {
            // Requires a non-empty id, since id[0] throws on an empty string. Only this first
            // character is compared with each type's idPrefix.
            val prefix = result.id[0]
            var index = 0
            for (type in input) {
                if (type.cor3Type.idPrefix == prefix) return index
                index++
            }
            // Unmatched results therefore sort after every matched one in observeAddress.
            return Integer.MAX_VALUE
        }
    }
}
