/*
 * Reports ad POI navigation, click and impression events to a web endpoint, one request per event.
 * sendEvent turns the stats into id and time pairs. It packs them with the event name, device id
 * and configured timeout into AdsPoiStats. StatsRequestMapper then wraps that payload into a POST
 * request for the URL from session.eventPoi(), which is sent through client.session().
 */
package com.sysator.common.services.tagging

import b.a.a.a.d_2
import com.i.a.e_2
import com.i.a.g_2
import com.i.a.t
import com.sysator.common.services.deviceid.DeviceInfo
import com.sysator.common.services.http.HttpClient
import com.sysator.common.services.http.HttpRequest.HttpMethod
import com.sysator.common.services.http.ServerRequest
import com.sysator.common.services.location.LocationProvider
import com.sysator.common.services.location.SearchResult
import com.sysator.common.services.webapi.WebApi
import com.sysator.cor3sdk.objects.poi.PoisStatsSource
import com.sysator.f.flow.RxUtils
import io.a.d.h
import io.a.k.a_2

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
    RxUtils.logErrorFallback(
        d_2.a(session.eventPoi())
            .d(StatsRequestMapper(AdsPoiStats(name, deviceIds.deviceId(), timeout, events)))
            .a(h { request: ServerRequest ->
              client.session().send(request)
            })
            .e()
    ).b(a_2.b())
        .n()
  }

  @g_2(a = true)
  data class AdsPoiStatsEvents(
      @e_2(a = "id") val id: String,
      @e_2(a = "time") val time: Int?
  )

  @g_2(a = true)
  data class AdsPoiStats(
      @e_2(a = "name") val name: String,
      @e_2(a = "device_id") val deviceId: String,
      @e_2(a = "timeout") val timeout: Int?,
      @e_2(a = "events") val events: List<AdsPoiStatsEvents>
  )

  private class StatsRequestMapper(private val stats: AdsPoiStats) : h<String, ServerRequest> {
    /**
     * A new request is built on each call, each carrying the same stats given to this mapper.
     */
    override fun apply(url: String): ServerRequest {
      return ServerRequest.create(url).apply {
        method = HttpMethod.POST
        body = t.a_2().a().a(AdsPoiStats::class.java).a(stats)
        contentType = "CONTENT_TYPE_APPLICATION_JSON"
      }
    }
  }
}
