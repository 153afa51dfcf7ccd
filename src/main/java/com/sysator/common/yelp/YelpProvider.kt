/*
 * Searches places through the Yelp HTTP API and turns its JSON into YelpPlace results. Each
 * request first resolves a locale from the SearchConfiguration, expands a URI template (usually on
 * baseUrl), and sends it through HttpClientProvider with the bearer-token header, the shared cache
 * interceptor and a new RequestConfig. Search responses pass through parseBusinessList and
 * createBusiness, which map each business object to a YelpPlace or drop it. find instead refetches
 * one business and its reviews side by side and emits richer copies as each answer arrives.
 * ReviewParser maps review JSON, and CacheControlInterceptor makes successful responses cacheable
 * for ten minutes.
 */
package com.sysator.common.yelp

import com.damnhandy.uri.template.UriTemplate
import com.sysator.common.base.util.Optional
import com.sysator.common.provider.BaseSearchProvider
import com.sysator.common.places.base.PlaceBase
import com.sysator.common.places.base.Query
import com.sysator.common.services.http.HttpRequestConfig
import com.sysator.common.services.http.HttpClientProvider
import com.sysator.common.services.http.ServerRequest
import com.sysator.common.services.location.GeoPoint
import com.sysator.common.services.location.ImageKey
import com.sysator.common.services.location.LocationProvider
import com.sysator.common.services.location.OpeningHours.DayOfWeek
import com.sysator.common.services.location.OpeningHours.MachineReadableHours
import com.sysator.common.services.location.OpeningHours.MachineReadableHours.TimeRangeEntry
import com.sysator.common.services.location.PriceRange
import com.sysator.common.services.location.Rating
import com.sysator.common.services.location.Review
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.search.SearchConfiguration
import com.sysator.util.JsonUtils
import com.sysator.f.flow.flatMapNullable
import com.sysator.f.flow.mapSingleOptional
import com.sysator.util.geo.GeoUtils
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import com.sysator.util.text.StringUtils
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Place search provider backed by the Yelp business search API, reached at [baseUrl] (a setting).
 */
class YelpProvider constructor(
        private val requestFactory: HttpClientProvider,
        private val authProvider: SearchConfiguration,
        private val supportsReviews: Boolean,
        token: String,
        private val baseUrl: String) : BaseSearchProvider() {

    /**
     * Every request built in this class gets this map as its headers, so the constructor's token
     * goes out as a bearer credential on search, business and review calls alike.
     */
    private val headers = mapOf("Authorization" to "Bearer $token")

    private var enabled: Boolean = false

    private val provider: LocationProvider = LocationProvider.YELP
    /**
     * Fixed flags read by createBusiness and mergeBusiness: with multiline false the short address
     * keeps the street or city, and with mergeFields false mergeBusiness returns the fetched place
     * unchanged.
     */
    private val multiline = false
    private val mergeFields = false

    private val log: Logger = LoggerFactory.create(this).apply { stackDepth = 5 }.build()

    override fun getSourceType(): LocationProvider {
        return provider
    }

    override fun isAvailable(): Boolean {
        return supportsReviews
    }

    override fun isOnline(): Boolean {
        return enabled
    }

    /**
     * Looks for businesses resembling an existing result. A place-only Query is built from the
     * result's name and location and run through the business-search template, not the
     * recommendations one. Each hit then passes through mergeBusiness with that result.
     */
    fun findMatching(searchResult: SearchResult, center: GeoPoint?): Flowable<SearchResult> {
        return fetchPlaces(Query(searchResult.name, EnumSet.of(PlaceBase.ResultType.PLACE), searchResult.location, 30),
                center, false)
                .map { place -> mergeBusiness(place, searchResult) }
    }

    /**
     * Only YelpPlace inputs are handled here; any other result goes to the base class at the end.
     */
    override fun find(searchResult: SearchResult): Flowable<SearchResult> {
        if (searchResult is YelpPlace) {
            val place: YelpPlace = searchResult

            // Refetches the business by id and keeps the place's known distance, because
            // fetchBusiness computes none itself. A failure becomes an empty Optional instead of
            // an error, and startWith gives combineLatest a first value, so it can emit before
            // this request finishes.
            val business = mapSingleOptional(fetchBusiness(place.id, place.distance)) { b -> mergeBusiness(b, place) }
                    .onErrorReturn { Optional.empty() }
                    .toFlowable()
                    .startWith(Optional.empty())

            // The reviews stream below mirrors the business stream. Its URL is baseUrl plus the
            // reviews path with id and locale filled in, and its body goes through ReviewParser.
            // Errors become an empty Optional, and startWith seeds it with empty.
            val businessId: String = place.id

            // Reviews are fetched regardless of whether the business request succeeds.
            val reviews = RxJavaInterop.toV2Single(authProvider.getLocale(LocationProvider.YELP))
                    .map { locale: String ->
                        UriTemplate.fromTemplate(baseUrl + "/v3/businesses/{id}/reviews?locale={locale}")
                                .set(mapOf("id" to businessId, LOCALE_PARAM to locale))
                                .expand()
                    }
                    .flatMap { url: String ->
                        RxJavaInterop.toV2Single(requestFactory.get()
                                .send(ServerRequest.create(url)
                                        .apply {
                                            // Same request shape as every call in this class:
                                            // shared bearer headers, the interceptor that rewrites
                                            // successful responses, and a fresh RequestConfig per
                                            // request.
                                            headers = this@YelpProvider.headers
                                        }
                                        .withInterceptor(YelpProvider.cacheInterceptor)
                                        .apply {
                                            config = RequestConfig()
                                        }))
                    }
                    .map { response -> ReviewParser.parseReviews(response) }
                    .map { reviews -> Optional.of(reviews) }
                    .onErrorReturn { Optional.empty() }
                    .toFlowable()
                    .startWith(Optional.empty())

            // Both streams start with empty, so combineLatest first yields (empty, empty) and then
            // a new pair each time either request completes. For example, if the business arrives
            // before the reviews, the lambda sees (empty, empty), then (b, empty), then (b, r).
            // Subscribers may thus get the place without reviews first and with reviews later.
            return flatMapNullable(Flowable.combineLatest(business, reviews, BiFunction { b: Optional<YelpPlace>, r: Optional<List<Review>> -> Pair(b, r) }))
                    { (businessResult, reviewsResult) ->
                        val merged = businessResult.orNull()
                        val reviewList = reviewsResult.orNull()

                        // There is nothing to show yet: this is either the seeded first pair or
                        // both requests failed. Null is returned for this pair.
                        if (merged == null && reviewList == null) {
                            return@flatMapNullable null
                        }

                        // The business refetch failed or is still pending, so the original place
                        // is copied with the reviews attached.
                        if (merged == null) {
                            YelpPlace(place, reviewList, null, null, null, 0x1C)
                        } else {
                            if (reviewList == null) {

                                // Reviews failed or are still pending, so the refreshed business
                                // goes out as it is.
                                merged

                            } else {
                                // Both answers are present, so the refreshed business is copied
                                // with the review list attached.
                                YelpPlace(merged, reviewList, null, null, null, 0x1C)
                            }
                        }

                    }
                    .cast(SearchResult::class.java)
        }

        return super.find(searchResult)
    }

    /**
     * Rebuilds a result from its originalId alone. A null id yields an error Single without any
     * request. No reference point is passed, so the returned place carries no computed distance.
     */
    override fun findOriginal(searchResult: SearchResult): Single<out SearchResult> {

        return searchResult.originalId
                .takeIf { id -> id != null }
                ?.let { fetchBusiness(it, null) }
                ?.map { place -> mergeBusiness(place, searchResult) }
                ?: Single.error(RuntimeException("No original id"))
    }

    /**
     * Uses the business-search template unless the query overrides the template.
     */
    override fun query(query: Query, center: GeoPoint?): Flowable<SearchResult> {
        return fetchPlaces(query, center, false)
                .cast(SearchResult::class.java)
    }

    /**
     * Passes true, so fetchPlaces picks FOURSQUARE_RECOMMENDS_URI_TEMPLATE when the query has no
     * template override.
     */
    override fun search(query: Query, center: GeoPoint?): Flowable<SearchResult> {
        return fetchPlaces(query, center, true)
                .cast(SearchResult::class.java)
    }

    override fun supportsType(resultType: PlaceBase.ResultType): Boolean {
        return resultType === PlaceBase.ResultType.PLACE
    }

    override fun isCacheable(): Boolean {
        return true
    }

    /**
     * Returns an empty stream, with no request, when the query's types are null or lack PLACE, or
     * when neither query.searchCenter nor center is given. The query's own center wins over the
     * argument.
     */
    private fun fetchPlaces(query: Query, center: GeoPoint?, foursquare: Boolean): Flowable<YelpPlace> {
        if (query.types?.contains(PlaceBase.ResultType.PLACE) != true) {
            return Flowable.empty()
        }

        val effectiveCenter = query.searchCenter
                ?: center ?: return Flowable.empty<YelpPlace>()

        return RxJavaInterop.toV2Single(authProvider.getLocale(LocationProvider.YELP))
                .map { locale: String ->

                    val parameters = LinkedHashMap<String, Any>()

                    // term is set only for a non-empty filter. When it is unset, the template's
                    // {&term} expands to nothing at all.
                    if (StringUtils.isNotEmpty(query.filter)) {
                        parameters.put(TERM_PARAM, query.filter!!)
                    }

                    parameters.put(LAT_PARAM, effectiveCenter.latitude.toString())
                    parameters.put(LNG_PARAM, effectiveCenter.longitude.toString())

                    parameters.put(LOCALE_PARAM, locale)

                    // limit is capped at LIMIT: maxResults 80 sends 50, and 20 sends 20. With
                    // maxResults null nothing is set, and limit={limit} expands to an empty value.
                    if (query.maxResults != null) {
                        parameters.put(LIMIT_PARAM, Math.min(LIMIT, query.maxResults!!))
                    }

                    // Each custom list is joined with commas, e.g. ['bars', 'pubs'] becomes
                    // 'bars,pubs'. These go into the same LinkedHashMap, so they replace any
                    // latitude, longitude, locale, term or limit set above. radius and categories
                    // are written afterwards and replace a custom value of the same name.
                    val queryParams = query.customTemplateParameters
                    if (queryParams != null) {
                        for ((key, values) in queryParams) {
                            parameters.put(key, values.joinToString(","))
                        }
                    }

                    // Converted with toInt, so a fractional radius is truncated toward zero, e.g.
                    // 1500.9 becomes 1500.
                    if (query.searchRadius != null) {
                        parameters.put(RADIUS_PARAM, query.searchRadius!!.toInt())
                    }

                    query.yelpCategories?.let { parameters.put(YELP_CATEGORIES, it) }

                    // An override template is used verbatim as a full URL; only the built-in
                    // templates get baseUrl in front. The recommendations template also names
                    // client_id, client_secret, query, version, mode and intent. This method never
                    // sets those, so they expand empty unless customTemplateParameters supply
                    // them.
                    val path = if (!query.uriTemplateOverride.isNullOrEmpty())
                        query.uriTemplateOverride
                    else if (foursquare)
                        FOURSQUARE_RECOMMENDS_URI_TEMPLATE
                    else
                        BUSINESS_SEARCH_URI_TEMPLATE

                    // The path equals the override only when the override was chosen. A built-in
                    // template is compared with a null or empty override, so it gets baseUrl
                    // prefixed.
                    val url = UriTemplate.fromTemplate(if (path == query.uriTemplateOverride) path else baseUrl + path)
                            .set(parameters)
                            .expand()

                    log.debug("search url -> %s", url)

                    url
                }
                .flatMap { url: String ->
                    RxJavaInterop.toV2Single(requestFactory.get()
                            .send(ServerRequest.create(url)
                                    .apply {
                                        headers = this@YelpProvider.headers
                                    }
                                    .withInterceptor(YelpProvider.cacheInterceptor)
                                    .apply {
                                        config = RequestConfig()
                                    }))
                }
                .flatMapPublisher { json ->
                    val places = parseBusinessList(center, json, query.maxResults)

                    // A response without a businesses array ends the stream with no items.
                    // Distances are measured from the center argument, not from
                    // query.searchCenter.
                    if (places == null) Flowable.empty<YelpPlace>() else Flowable.fromIterable<YelpPlace>(places)
                }
    }


    /**
     * Turns a search response into places in response order, or returns null when the businesses
     * array is absent.
     */
    private fun parseBusinessList(t: GeoPoint?, json: JSONObject, max: Int?): List<YelpPlace>? {

        val topLevel = JsonUtils.optArray(json, "businesses") ?: return null

        val places = ArrayList<YelpPlace>()
        for (obj in JsonUtils.objects(topLevel)) {
            try {
                // The index is the number of places accepted so far, so indices stay consecutive
                // even when objects are dropped.
                val place = createBusiness(places.size, obj, t, null)
                if (place != null) {
                    places.add(place)
                }
            } catch (ex: Throwable) {
                // A business whose conversion throws is logged and skipped, and the rest of the
                // list is still read.
                log.error(ex)
            }

            // Stops as soon as max places have been accepted, which trims a response longer than
            // the requested count.
            if (max != null && places.size == max)
                break
        }

        return places
    }

    /**
     * Loads one business by id. The distance argument is stored as given, since no reference point
     * is passed. A body that createBusiness rejects becomes an error of the Single.
     */
    private fun fetchBusiness(businessId: String, distance: Float?): Single<YelpPlace> {
        return RxJavaInterop.toV2Single(authProvider.getLocale(LocationProvider.YELP))
                .map { locale: String ->
                    UriTemplate.fromTemplate(baseUrl + BUSINESS_URI_TEMPLATE)
                            .set(mapOf("id" to businessId,
                                    LOCALE_PARAM to locale))
                            .expand()
                }
                .flatMap { url: String ->
                    RxJavaInterop.toV2Single(requestFactory.get()
                            .send(ServerRequest.create(url)
                                    .apply {
                                        headers = this@YelpProvider.headers
                                    }
                                    .withInterceptor(YelpProvider.cacheInterceptor)
                                    .apply {
                                        config = RequestConfig()
                                    }))
                }
                .map { json -> createBusiness(null, json, null, distance)
                        ?: throw RuntimeException("Error parsing Yelp Business Object") }

    }


    /**
     * Convert a business JSON
     */
    private fun createBusiness(index: Int?, obj: JSONObject?, t: GeoPoint?, distance0: Float?): YelpPlace? {
        // Returns null, which drops the business, when the object is null or lacks id or name. It
        // also returns null when the location or coordinates object is missing, or when latitude
        // or longitude is not numeric.
        if (obj == null) {
            return null
        }

        val id = obj.optString("id", null) ?: return null

        val name = obj.optString("name", null) ?: return null

        val url = obj.optString("url", null)

        val phone = obj.optString("display_phone", null)
        val phoneList = if (phone == null) emptyList<String>() else listOf(phone)

        // optDouble without a default yields NaN for a missing or non-numeric rating, which the
        // check below treats as no rating.
        val rating = obj.optDouble("rating")

        val ratingCount = obj.optInt("review_count")

        val geoLocation = obj.optJSONObject("location")
        val geoCoordinates = obj.optJSONObject("coordinates")

        var businessLocation: BusinessLocation? = null
        if (geoLocation != null && geoCoordinates != null) {

            val longitude = geoCoordinates.optDouble("longitude", Double.NaN)
            val latitude = geoCoordinates.optDouble("latitude", Double.NaN)

            // NaN defaults mean a coordinates object that lacks either value is rejected instead
            // of being turned into a point.
            if (!java.lang.Double.isNaN(longitude) && !java.lang.Double.isNaN(latitude)) {

                val geoPoint = GeoPoint(longitude, latitude)
                val address = JsonUtils.optString(geoLocation, "address1")
                val city = JsonUtils.optString(geoLocation, "city")
                val address1Array = geoLocation.optJSONArray("display_address")
                val address1 = joinAddressLines(address1Array)

                businessLocation = BusinessLocation(geoPoint, address, city, address1)
            }
        }

        if (businessLocation == null) {
            return null
        }

        // The short address prefers address1 and falls back to the city. For example, a business
        // with no street line but a city shows just the city name.
        var address = if (businessLocation.address != null)
            businessLocation.address
        else if (businessLocation.city != null)
            businessLocation.city
        else null

        val geoPoint = businessLocation.point

        var formattedAddress = businessLocation.displayAddress

        var distance: Float? = distance0
        // A distance passed in wins; otherwise one is computed only when a reference point was
        // given.
        if (distance == null && t != null) {
            distance = GeoUtils.distanceBetween(t, geoPoint)
        }

        var businessRating: Rating? = null
        // A zero rating is treated like a missing one, so the place gets no Rating. A rating of
        // 4.5 becomes Rating("4.5", true, review_count).
        if (!java.lang.Double.isNaN(rating) && rating != 0.0) {
            businessRating = Rating(rating.toString(), true, ratingCount)
        }

        // Attempts to read image urls from "photos" attribute
        val imagesUrls = JsonUtils.toStringList(obj.optJSONArray("photos"))
        val allImages = ArrayList<ImageKey>()
        for (imgUrl in imagesUrls) {
            if (StringUtils.isNotEmpty(imgUrl)) {
                allImages.add(YelpPhotoSource(imgUrl))
            }
        }

        // Attempts to read image urls from "image_url" attribute
        val singleImageUrl = JsonUtils.optString(obj, "image_url")
        var singleImage: ImageKey? = null

        // The main image prefers image_url and falls back to the first photo. When photos is empty
        // but image_url exists, that single image also becomes the whole gallery.
        if (singleImageUrl != null && !singleImageUrl.isEmpty()) {
            singleImage = YelpPhotoSource(singleImageUrl)
        } else if (!allImages.isEmpty()) {
            singleImage = allImages[0]
        }

        if (allImages.isEmpty() && singleImage != null) {
            allImages.add(singleImage)
        }

        // optString without a default gives an empty string when price is absent, which leaves
        // priceLevel null. A price of '$$$' yields level 3 with '$' as its symbol.
        val moneySymbols = obj.optString("price")
        var priceLevel: PriceRange? = null
        if (StringUtils.isNotEmpty(moneySymbols)) {
            priceLevel = PriceRange(moneySymbols.length, moneySymbols.substring(0, 1), null)
        }

        // hours is null when the JSON has no hours array. Otherwise every one of the seven days
        // appears in the result.
        val hours: MachineReadableHours? = obj.optJSONArray("hours")?.let { open ->
            // Open-now flag; stays null unless a regular entry reports it
            var isOpenNow: Boolean? = null
            val hours: ArrayList<kotlin.Pair<DayOfWeek, TimeRangeEntry>> = ArrayList()

            for (business in JsonUtils.objects(open)) {
                // Only REGULAR entries are read; entries with any other hours_type are ignored.
                if (business.optString("hours_type") == "REGULAR") {
                    if (business.has("is_open_now")) {
                        // Flags from several regular entries are OR-ed, so false then true gives
                        // true.
                        isOpenNow = when (isOpenNow) {
                            null -> business.optBoolean("is_open_now")
                            else -> isOpenNow || business.optBoolean("is_open_now")
                        }
                    }

                    // Slots missing day, start or end are dropped silently, unlike a slot whose
                    // day is out of range.
                    val openTimes = JsonUtils.objects(business.optJSONArray("open"))
                            .filter { it.has("day") && it.has("start") && it.has("end") }

                    for (open in openTimes) {
                        val dayInt = open.optInt("day", -1)
                        // Days count from Monday: 0 is MONDAY and 6 is SUNDAY.
                        val day = when (dayInt) {
                            0 ->  DayOfWeek.MONDAY
                            1 -> DayOfWeek.TUESDAY
                            2 -> DayOfWeek.WEDNESDAY
                            3 -> DayOfWeek.THURSDAY
                            4 -> DayOfWeek.FRIDAY
                            5 -> DayOfWeek.SATURDAY
                            6 -> DayOfWeek.SUNDAY
                            else -> null
                        } ?: return null // an unknown day discards the whole business

                        // '0930' becomes 570 and '1730' becomes 1050. A non-numeric time yields
                        // null for that bound.
                        val startTimeInt = parseTimeToMinutes(open.optString("start"))
                        val endTimeInt = parseTimeToMinutes(open.optString("end"))
                        hours.add(day to TimeRangeEntry(startTimeInt, endTimeInt))
                    }
                }
            }

            // Days without an entry get an empty time range
            for (day in DayOfWeek.values()) {
                // A day with no slot gets one entry with null start and end. An hours array
                // without REGULAR entries therefore still yields seven empty days.
                if (!hours.map { it.first }.contains(day)) {
                    hours.add(day to TimeRangeEntry(null, null))
                }
            }
            // Groups slots by day and keeps their order. For example, Monday 0900–1200 and
            // 1300–1700 gives Monday → [540–720, 780–1020].
            val hoursByDay = hours.groupBy { it.first }.mapValues { it.value.map { (_, value) -> value } }

            return@let MachineReadableHours(isOpenNow, hoursByDay = hoursByDay)

        }
        var categories: List<String>?
        val categoriesArray = obj.optJSONArray("categories")

        val list = ArrayList<String>()
        // Category titles are collected in order, and entries without a title are skipped.
        for (category in JsonUtils.objects(categoriesArray)) {
            val categoryTitle = category.optString("title", null)
            if (categoryTitle != null) {
                list.add(categoryTitle)
            }
        }

        categories = list

        val type = PlaceBase.ResultType.PLACE

        // Only when multiline is true does the address switch to the display address, with its
        // line breaks replaced by commas.
        if (multiline) {
            address = formattedAddress?.replace("\n", ", ")
        }

        val photos = emptyList<String>()

        val comments = emptyList<String>()

        // index falls back to 0 for single-business fetches. After construction, the name, the
        // newline-joined display address, the phone and the website url are also set on the place.
        return YelpPlace(id, ratingCount, geoPoint, distance, type, null, index ?: 0, singleImage, allImages, address, name, businessRating, phone, hours, priceLevel, categories, emptyList(), photos, comments)
                .also { place ->
                    place.name = name
                    place.addressSummary = formattedAddress
                    place.phones.addAll(phoneList)
                    url?.let { place.websites.add(it) }
                }
    }

    /**
     * Adapts a fetched place to an existing result. With mergeFields false the fetched place comes
     * back unchanged. Only when it is true is a copy made, and its empty phone list is filled from
     * the result.
     */
    private fun mergeBusiness(place: YelpPlace, result: SearchResult): YelpPlace {

        if (!mergeFields) {
            return place
        }

        // Only the phones can be taken over: a SearchResult carries no category or photo list.
        return YelpPlace(place, place.reviews, null, null, null, 0x1C).also { merged ->
            if (merged.phones.isEmpty()) merged.phones.addAll(result.phones)
        }
    }

    /**
     * Parses an "HHmm" time into minutes since midnight, or null if it is not numeric.
     */
    private fun parseTimeToMinutes(time: String?): Int? {
        // The first two characters are hours and the rest are minutes, e.g. '0930' gives 9*60+30 =
        // 570.
        return try {
            val hours = Integer.parseInt(time!!.substring(0, 2))
            val minutes = Integer.parseInt(time.substring(2))
            hours * 60 + minutes
        } catch (e: NumberFormatException) {
            null
        }
    }

    /**
     * Joins the non-empty lines of an address array with line breaks.
     */
    private fun joinAddressLines(array: JSONArray?): String {
        // Non-empty lines are joined with line breaks, e.g. ['12 Main St', '', 'Springfield']
        // gives the two non-empty lines on separate lines. A null or empty array gives an empty
        // string, never null.
        var result: String? = null
        if (array != null && array.length() > 0) {
            val length = array.length()
            result = null
            for (i in 0 until length) {
                val line = array.optString(i, null)
                if (StringUtils.isNotEmpty(line)) {
                    if (result == null) {
                        result = line
                    } else {
                        result = result + "\n" + line
                    }
                }
            }
        }
        return result ?: ""
    }

    internal object ReviewParser {

        /**
         * Returns an empty list when the reviews key is absent.
         */
        fun parseReviews(jsonObject: JSONObject): List<Review> {

            val result = ArrayList<Review>()

            if (!jsonObject.has("reviews")) {
                return result
            }

            val objs = JsonUtils.objects(JsonUtils.optArray(jsonObject, "reviews"))

            for (obj in objs) {
                var text = obj.optString("text", "")
                val url = obj.optString("url", null)
                val dateIso8601 = obj.optString("time_created", "")
                val rating = obj.optString("rating", null)

                var dateCreated: Date? = null

                if (StringUtils.isNotEmpty(dateIso8601)) {
                    // Dates are read as 'yyyy-MM-dd HH:mm:ss' in the PST zone. A new formatter is
                    // built per review, so no SimpleDateFormat instance is shared between calls.
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    format.timeZone = TimeZone.getTimeZone("PST")

                    try {

                        dateCreated = format.parse(dateIso8601)

                    } catch (e1: ParseException) {

                        // An unparseable date leaves the review without a date.
                    }

                }

                //
                // The user object contains
                // the user name and image_url
                //
                val user = obj.optJSONObject("user")
                // Reviews without a user object are dropped. The rating is kept as the raw string
                // from the JSON.
                if (user != null) {
                    val userName = user.optString("name", null)
                    val userImg = JsonUtils.optString(user, "image_url")

                    val review = Review(LocationProvider.YELP, url, userName, dateCreated, text, userImg, rating)
                    result.add(review)
                }
            }

            return result
        }
    }

    /**
     * Attached to every request built in this class; status checks are handed to HttpRequestConfig
     * unchanged.
     */
    private inner class RequestConfig : HttpRequestConfig() {

        override fun isSuccessful(statusCode: Int): Boolean {
            return super.isSuccessful(statusCode)
        }
    }

    /**
     * Makes successful responses cacheable for [cacheTtlSeconds].
     */
    private object CacheControlInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.proceed(chain.request())

            if (!original.isSuccessful) {
                return original
            }

            return original.newBuilder()

                    .removeHeader("Pragma")

                    .header("Cache-Control", "public, max-age=" + YelpProvider.cacheTtlSeconds)

                    .build()
        }
    }

    /**
     * Holds what createBusiness takes from the location and coordinates objects: the point,
     * address1, the city, and the display_address lines joined by line breaks.
     */
    class BusinessLocation(val point: GeoPoint,
                           val address: String?,
                           val city: String?,
                           val displayAddress: String?)


    companion object {

        /**
         * When unset, parameters in {&...} form vanish entirely, while those written after '='
         * expand to an empty value.
         */
        private val BUSINESS_SEARCH_URI_TEMPLATE = "/v3/businesses/search?latitude={latitude}&longitude={longitude}&locale={locale}&limit={limit}{&categories}{&term}{&radius}"
        private val FOURSQUARE_RECOMMENDS_URI_TEMPLATE = "/v2/search/recommendations?client_id={client_id}&client_secret={client_secret}&ll={latitude},{longitude}&query={query}&v={version}&m={mode}&locale={locale}&limit={limit}{&categories}{&intent}"

        private val BUSINESS_URI_TEMPLATE = "/v3/businesses/{id}?locale={locale}"
        private val LIMIT = 50 // upper bound for the limit parameter

        private val LOCALE_PARAM = "locale"
        private val LAT_PARAM = "latitude"
        private val LNG_PARAM = "longitude"
        private val LIMIT_PARAM = "limit"
        private val RADIUS_PARAM = "radius"

        private val TERM_PARAM = "term"

        private val YELP_CATEGORIES = "categories"

        /**
         * Ten minutes, i.e. 600 seconds, as the max-age written by CacheControlInterceptor.
         */
        private val cacheTtlSeconds = TimeUnit.MINUTES.toSeconds(10)
        private val cacheInterceptor = YelpProvider.CacheControlInterceptor
    }
}
