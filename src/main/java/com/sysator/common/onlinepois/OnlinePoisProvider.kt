/*
 * Search provider for online places. Name queries go to OnlinePoisService, and each search
 * response is converted into PoiDetails entries through OnlinePoiConverter, with distance measured
 * from the search center. Details for a single place are loaded by its original id and merged with
 * the values the search result already holds. Every path returns nothing unless the query asks for
 * places, and find only re-queries results that came from this same provider. Availability comes
 * from the enabled flag given at construction.
 */
package com.sysator.common.onlinepois

import com.sysator.common.provider.BaseSearchProvider
import com.sysator.common.places.base.PlaceBase
import com.sysator.common.places.base.PlaceBase.ResultType
import com.sysator.common.places.base.Query
import com.sysator.common.services.config.SearchRequestsConfig
import com.sysator.common.services.location.Accuracy
import com.sysator.common.services.location.GeoPoint
import com.sysator.common.services.location.ImageKey
import com.sysator.common.services.location.ImageRef
import com.sysator.common.services.location.LocationProvider
import com.sysator.common.services.location.OpeningHoursParser
import com.sysator.common.services.location.PoiDetails
import com.sysator.common.services.location.PriceRange
import com.sysator.common.services.location.SearchResult
import com.sysator.util.geo.GeoUtils
import io.reactivex.Single
import io.reactivex.Flowable
import java.util.Currency
import java.util.EnumSet
import java.util.Locale
import java.util.TimeZone

class OnlinePoisProvider(
        private val enabled: Boolean,
        private val repository: OnlinePoisService
) : BaseSearchProvider() {

    private var loading = false
    private val limit = SearchRequestsConfig.getOnlinePoisSearchLimit()
    private val sourceType = LocationProvider.ONLINE_POIS

    override fun isAvailable(): Boolean {
        return enabled
    }

    override fun isOnline(): Boolean {
        return loading
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun getSourceType(): LocationProvider {
        return sourceType
    }

    override fun supportsType(type: PlaceBase.ResultType): Boolean {
        return ResultType.PLACE == type
    }

    /**
     * query and search share one path, so both apply the same type and location checks.
     */
    override fun query(query: Query, location: GeoPoint?): Flowable<SearchResult> {
        return loadPois(query, location)
    }

    override fun search(query: Query, location: GeoPoint?): Flowable<SearchResult> {
        return loadPois(query, location)
    }

    /**
     * Results from another provider, and results that aren't PoiDetails, are passed back unchanged
     * as a single item.
     */
    override fun find(result: SearchResult): Flowable<SearchResult> {
        if (result is PoiDetails) {
            if (result.getOriginalProvider() == LocationProvider.ONLINE_POIS) {
                // Re-runs a name search around the result's original location rather than loading
                // its details by id.
                return refine(result, result.getOriginalLocation()).take(1)
            }
        }
        return Flowable.just(result)
    }

    override fun refine(result: SearchResult, location: GeoPoint?): Flowable<SearchResult> {
        // Builds a PLACE-only query from the result's name and location, with 30 passed as given.
        val query = Query(result.getName(), EnumSet.of(ResultType.PLACE), result.getLocation(), 30)
        return loadPois(query, location)
    }

    override fun findOriginal(result: SearchResult): Single<SearchResult> {
        val originId = result.getOriginalId()
        // Fails without making a request when the result carries no original id.
        return if (originId != null) fetchPlaceById(result, originId) else Single.error(RuntimeException("No original id"))
    }

    private fun loadPois(query: Query, location: GeoPoint?): Flowable<SearchResult> {
        // Queries without PLACE in their types yield an empty stream and never reach the service.
        if (query.types?.contains(ResultType.PLACE) != true) {
            return Flowable.empty()
        }
        // The query's own search center takes priority; the caller's location is only a fallback.
        // With neither, there is no point to search from or to measure distances from.
        val queryLocation = query.searchCenter ?: location
        if (queryLocation == null) {
            return Flowable.empty()
        }
        return repository.search(query, queryLocation)
                .flatMapPublisher { data ->
                    val converter = OnlinePoiConverter(queryLocation)
                    // A converter is built for each response, so every item's distance is measured
                    // from the same center that was used for the request.
                    val pois = data.map { converter.toPoi(it) }

                    // An empty response completes with no items rather than emitting an empty
                    // list.
                    if (pois.isEmpty()) Flowable.empty<SearchResult>() else Flowable.fromIterable(pois.toList())

                }
    }

    private fun fetchPlaceById(result: SearchResult, originalId: String): Single<SearchResult> {
        // When the returned id differs from the result's original id, the input result is emitted
        // unchanged and the details are dropped.
        return repository.details(originalId)
                .map { details ->
                    if (details.id != result.getOriginalId()) result
                    else {
                        val mainImage = if (details.mainImage != null) ImageRef(OnlinePoisImage(details.mainImage!!)) else null
                        // The response must carry images, geo data, id and name; a null in any of
                        // these throws here or below.
                        val gallery: List<ImageKey> = details.images!!.map { OnlinePoisImage(it) }

                        val geoData = details.geoData!!
                        // GeoPoint takes longitude before latitude.
                        val displayLocation = GeoPoint(geoData.mapLongitude, geoData.mapLatitude)
                        // A routing point exists only when both routable coordinates are present;
                        // one coordinate alone is ignored.
                        val routingLocation = if (geoData.routingLatitude != null && geoData.routingLongitude != null) GeoPoint(geoData.routingLongitude!!, geoData.routingLatitude!!) else null
                        // The currency symbol comes from the device's default locale, not from the
                        // response; the numeric range is passed on as received.
                        val priceRange = if (details.priceRange != null) PriceRange(details.priceRange!!, Currency.getInstance(Locale.getDefault()).symbol, null) else null
                        // Without a timezone in the response, the device's default zone id is used
                        // to read the seven day lists, Sunday first.
                        val workingHours = OpeningHoursParser.parseSchedule(details.timezone ?: TimeZone.getDefault().id, details.workingHoursSunday, details.workingHoursMonday, details.workingHoursTuesday, details.workingHoursWednesday, details.workingHoursThursday, details.workingHoursFriday, details.workingHoursSaturday)

                        // Distance, short address, category id and category name are kept from the
                        // search result. Location, name, contacts, images and hours come from the
                        // details, and missing labels and payment options become empty lists.
                        PoiDetails(details.id!!,
                                LocationProvider.ONLINE_POIS,
                                displayLocation,
                                routingLocation,
                                result.getDistance(),
                                details.name!!,
                                result.getAddress(),
                                details.detailedAddress,
                                details.description,
                                null,
                                details.phones,
                                details.websites,
                                details.emails,
                                gallery,
                                null,
                                null,
                                null,
                                mainImage,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                details.id,
                                Accuracy.ONLINE,
                                result.getCategoryId(),
                                false,
                                workingHours,
                                result.getCategoryName(),
                                SearchResult.PoiKind.ONLINE_PLACE,
                                priceRange,
                                details.labels ?: emptyList(),
                                details.paymentOptions ?: emptyList(),
                                false,
                                null)
                    }
                }
    }

    /**
     * Convert request/response models to app models
     */
    internal class OnlinePoiConverter(private val location: GeoPoint) {

        /**
         * Maps one search item to a PoiDetails with no routing point and no contact or gallery
         * data, carrying only what a search list needs.
         */
        fun toPoi(result: OnlinePoisSearchResult): PoiDetails {
            // Only the first category is used; with none, the category id and name stay null.
            val category = result.categories?.firstOrNull()
            val image: ImageRef? = result.image?.let { ImageRef(OnlinePoisImage(it)) }
            val displayLocation = GeoPoint(result.longitude, result.latitude)
            // Distance is measured from the converter's center to the display point.
            val distance = GeoUtils.distanceBetween(location, displayLocation)
            // Open only when status is exactly ACTIVE; null or any other value, including a
            // different letter case, gives false.
            val isOpen = "ACTIVE" == result.status

            return PoiDetails(
                    result.id!!,
                    LocationProvider.ONLINE_POIS,
                    displayLocation,
                    null,
                    distance,
                    result.name,
                    result.address,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    image,
                    null,
                    LocationProvider.ONLINE_POIS,
                    null,
                    null,
                    null,
                    result.name,
                    result.id,
                    Accuracy.ONLINE,
                    category?.id,
                    false,
                    null,
                    category?.name,
                    SearchResult.PoiKind.ONLINE_PLACE,
                            null,
                            null,
                            null,
                            isOpen,
                            result.yextId.toString()
            )
        }
    }
}
