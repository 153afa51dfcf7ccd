/*
 * Reports ad POI navigation, click and impression events to a web endpoint, one request per event.
 * sendEvent turns the stats into id and time pairs. It packs them with the event name, device id
 * and configured timeout into AdsPoiStats. StatsRequestMapper then wraps that payload into a POST
 * request for the URL from session.eventPoi(), which is sent through client.session().
 */
package com.sysator.common.services.tagging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.sysator.common.services.deviceid.DeviceInfo
import com.sysator.common.services.http.HttpClient
import com.sysator.common.services.http.HttpMethod
import com.sysator.common.services.http.ServerRequest
import com.sysator.common.services.location.LocationProvider
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.webapi.WebApi
import com.sysator.cor3sdk.objects.poi.PoisStatsSource
import com.sysator.f.flow.completableErrorFallback
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class AdsPoisTagger(
    private val session: WebApi,
    private val client: HttpClient,
    private val deviceIds: DeviceInfo,
    private val timeout: Int
) : BaseTracker() {
  override fun onPoiNavigated(result: SearchResult) {
    // Only results from the ADS_POIS provider with a non-null id are reported.
    if (result.provider != LocationProvider.ADS_POIS) return
    result.id?.let {
      sendEvent("POI_NAVIGATED", listOf(PoisStatsSource.PoisStats(it)))
    }
  }

  override fun onPoiClicked(result: SearchResult) {
    if (result.provider != LocationProvider.ADS_POIS) return
    result.id?.let {
      sendEvent("POI_CLICKED", listOf(PoisStatsSource.PoisStats(it)))
    }
  }

  /**
   * Impressions skip the provider check and forward the list as given.
   */
  override fun onPoisImpressed(poisStats: MutableList<PoisStatsSource.PoisStats>) {
    sendEvent("POI_IMPRESSED", poisStats)
  }

  private fun sendEvent(name: String, poisStats: List<PoisStatsSource.PoisStats>) {
    // Stats with null info are dropped, and an empty result still sends a request with no events.
    val events = poisStats
        .mapNotNull { stat -> stat.info?.let { AdsPoiStatsEvents(id = it, time = stat.time) } }
    completableErrorFallback(
        RxJavaInterop.toV2Single(session.eventPoi())
            .map(StatsRequestMapper(AdsPoiStats(name, deviceIds.deviceId, timeout, events)))
            .flatMap { request: ServerRequest ->
              client.request().execute(request)
            }
            .ignoreElement()
    ).subscribeOn(Schedulers.io())
        .subscribe()
  }

  @JsonClass(generateAdapter = true)
  data class AdsPoiStatsEvents(
      @Json(name = "id") val id: String,
      @Json(name = "time") val time: Int?
  )

  @JsonClass(generateAdapter = true)
  data class AdsPoiStats(
      @Json(name = "name") val name: String,
      @Json(name = "device_id") val deviceId: String,
      @Json(name = "timeout") val timeout: Int?,
      @Json(name = "events") val events: List<AdsPoiStatsEvents>
  )

  private class StatsRequestMapper(private val stats: AdsPoiStats) : Function<String, ServerRequest> {
    /**
     * A new request is built on each call, each carrying the same stats given to this mapper.
     */
    override fun apply(url: String): ServerRequest {
      return ServerRequest.create(url).apply {
        method = HttpMethod.Verb.POST
        body = Moshi.Builder().build().adapter(AdsPoiStats::class.java).toJson(stats)
        contentType = "application/json"
      }
    }
  }
}
