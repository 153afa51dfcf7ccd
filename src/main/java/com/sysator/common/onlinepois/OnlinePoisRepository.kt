/*
 * Fetches online points of interest over HTTP as RxJava Singles, one call for a search around a
 * location and one for a single result's details. Both calls follow the same chain: read the
 * locale configured for the online source, build a parameter map from it and the inputs, combine
 * the map with the matching base URL into a request URL, log it, then fetch it through the
 * Retrofit client with the API-key header. The client and the header map are created once, on
 * first use, and shared by both calls.
 */
package com.sysator.common.onlinepois

import com.damnhandy.uri.template.UriTemplate
import com.sysator.common.places.base.Query
import com.sysator.common.services.http.HttpClientProvider
import com.sysator.common.services.location.GeoPoint
import com.sysator.common.services.location.LocationProvider
import com.sysator.common.services.search.SearchConfiguration
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import com.sysator.util.text.StringUtils
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class OnlinePoisRepository(

    httpClient: HttpClientProvider,
    apiKey: String,
    private val searchBaseUrl: String,
    private val detailsBaseUrl: String,

    private val configuration: SearchConfiguration

) : OnlinePoisService {

    private val logger: Logger = LoggerFactory.create(this)
        .apply {
            stackDepth = 5
        }.build()

    /**
     * The key is captured from the constructor, so every request carries the same Authorization
     * header.
     */
    private val headers by lazy { mapOf("Authorization" to "Api-Key $apiKey") }

    companion object {
        private const val VERSION = "v1"
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val LOCALE = "locale"
        private const val VERSION_TAG = "version"
        private const val TERM = "term"
        private const val LIMIT = "limit"
        private const val RADIUS = "radius"
        private const val ID = "id"
    }

    /**
     * Built on first request from the shared HTTP client; Gson parses the bodies and the RxJava2
     * adapter lets the API return Singles.
     */
    private val client: OnlinePoisApi by lazy {
        Retrofit.Builder()
            .client(httpClient.getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("http://www.navapp.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(OnlinePoisApi::class.java)
    }

    override fun search(query: Query, location: GeoPoint): Single<List<OnlinePoisSearchResult>> =
        hu.akarnokd.rxjava.interop.RxJavaInterop.toV2Single(configuration.getLocale(LocationProvider.ONLINE_POIS))
            .map { locale ->
                mutableMapOf<String, Any>(
                    VERSION_TAG to VERSION,
                    LATITUDE to location.latitude.toString(),
                    LONGITUDE to location.longitude.toString(),
                    LOCALE to locale
                ).apply {
                    // Custom template parameters are added after version, coordinates and locale,
                    // so a key with the same name replaces them; list values are joined with
                    // commas, e.g. "cat" to ["a", "b"] becomes "a,b".
                    putAll(query.customTemplateParameters?.map { it.key to it.value.joinToString(",") } ?: listOf())
                    // The term is sent only for a non-empty filter, so a blank query searches by
                    // location alone.
                    if (StringUtils.isNotEmpty(query.filter)) {
                        put(TERM, query.filter!!)
                    }
                    // Limit and radius are added only when set, and they keep their own values
                    // rather than being turned into strings.
                    query.maxResults?.let { put(LIMIT, it) }
                    query.searchRadius?.let { put(RADIUS, it) }
                }
            }
            .map { UriTemplate.fromTemplate(searchBaseUrl).set(it).expand() }
            .doOnSuccess { logger.debug("Search URL: %s", it) }
            .flatMap { url -> client.search(headers, url) }

    /**
     * Same chain as search, but the map holds only version, the result id and the locale, and it
     * is combined with detailsBaseUrl.
     */
    override fun details(id: String): Single<OnlinePoisDetailsResult> =
        hu.akarnokd.rxjava.interop.RxJavaInterop.toV2Single(configuration.getLocale(LocationProvider.ONLINE_POIS))
            .map { locale ->
                mapOf<String, Any>(
                    VERSION_TAG to VERSION,
                    ID to id,
                    LOCALE to locale
                )
            }
            .map { UriTemplate.fromTemplate(detailsBaseUrl).set(it).expand() }
            .doOnSuccess { logger.debug("Details URL -> %s", it) }
            .flatMap { url -> client.details(headers, url) }
}
