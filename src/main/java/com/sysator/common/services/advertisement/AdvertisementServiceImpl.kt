/*
 * Decides whether ads may be shown and sends banner and interstitial requests to a single ad
 * provider, or to a no-op one when ads are off or no provider is active. Ad unit tables, keyed by
 * banner path and by trigger event name, are rebuilt from remote config under a shared lock and
 * read by the availability checks. Each check needs ads switched on, an unexpired trial, a ready
 * app and a session count above the unit's min_sessions. Sessions are counted by a lifecycle
 * callback on every created activity.
 */
package com.sysator.common.services.advertisement

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.sysator.common.base.util.Optional
import com.sysator.common.services.AppServices
import com.sysator.common.services.remoteconfig.AppConfigProvider
import com.sysator.common.services.formatting.Clock
import com.sysator.common.services.licensing.LicenseService
import com.sysator.common.services.tagging.TaggingTarget
import com.sysator.config.AppSettings
import com.sysator.prefs.AppSettings.AdsSettings
import com.sysator.util.ActivityLifecycleAdapter
import com.sysator.util.JsonUtils
import com.sysator.util.MonitorLock
import com.sysator.f.flow.concatWithNever
import com.sysator.f.flow.mapOptional
import com.sysator.f.flow.wrapOptional
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONObject

class AdvertisementServiceImpl(
  private val settings: AppSettings,
  private val app: AppServices,
  private val adsSettings: AdsSettings,
  private val licenseService: LicenseService,
  private val providerFactory: AdvertisementServiceFactory,
  private val adsConfigProvider: AppConfigProvider,
  private val taggingService: TaggingTarget,
  private val clock: Clock
) : AdvertisementService {

  /**
   * Read once at construction and tested by the checks and by stop(), while isEnabled() reads
   * isEnabled() from the ads settings on each call.
   */
  private val isEnabled: Boolean = settings.getAds().isEnabled()
  private val lock = MonitorLock()
  private val bannerAdUnits = HashMap<String, AdvertisementService.AdUnitConfig>()
  private val interstitialAdUnits = HashMap<String, AdvertisementService.AdUnitConfig>()
  /**
   * Non-null only when exactly one provider is active; stop() calls it directly, and the other
   * calls go through provider.
   */
  private var internalProvider: AdvertisementProvider? = null
  private val provider: AdvertisementProvider

  init {
    if (isEnabled) {
      // At most one ad provider may be switched on
      val mediators = listOf(
        settings.getVendorAd().isEnabled(),
        settings.getGoogleAd().isEnabled(),
        settings.getAdmob().isEnabled()
      )
      // For example, if the first and third providers are active the count is 2 and construction
      // throws; if none is active, no real provider is made.
      val activeMediators = mediators.count { it }
      if (activeMediators == 1) {
        this.internalProvider = providerFactory.createAdvertisement(this, settings, clock)
      } else if (activeMediators > 1) {
        throw RuntimeException("You can only have one ad provider!")
      } else {
        this.internalProvider = null
      }
    }
    provider = internalProvider ?: NoOpAdvertisementProvider()

    // Registered even when ads are disabled, so sessions keep counting.
    com.sysator.app.Application.getInstance().registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
      override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        incrementSessions(this@AdvertisementServiceImpl)
      }
    })
  }

  override fun stop() {
    if (!isEnabled) return
    // Each config emission clears and rebuilds both ad unit tables through applyRemoteConfig.
    adsConfigProvider.observeDrunkMode()
      .subscribe { json -> applyRemoteConfig(this, json) }
    internalProvider?.stop()
  }

  override fun isVisible(): Boolean {
    return isEnabled && licenseService.isTrialExpired() == false
  }

  override fun observeConsent(): Flowable<Optional<Boolean>> {
    if (!isEnabled) {
      // When ads are disabled, this emits a wrapped false once and then never completes.
      return concatWithNever(wrapOptional(Flowable.just(false)))
    }
    // Consent is the negation of trial expiry, so an expired trial maps to false.
    return mapOptional(licenseService.checkTrialExpired().toFlowable()) { !it }
  }

  override fun isAvailable(adUnitType: AdvertisementService.AdUnitType): Boolean {
    return isSessionThresholdMet(getConfig(adUnitType))
  }

  private fun isSessionThresholdMet(config: AdvertisementService.AdUnitConfig?): Boolean {
    // The comparison is strictly greater, so with the default min_sessions of 1 a unit needs at
    // least two counted sessions; a unit missing from the tables is never available.
    return canShowAds() && config != null && adsSettings.getSessionCount().get() as Int > config.minSessions
  }

  private fun canShowAds(): Boolean {
    return isVisible() && app.isConnected
  }

  override fun trigger(trigger: AdvertisementService.AdTrigger) {
    if (canShowInterstitial(trigger)) {
      provider.addListener(trigger)
    }
  }

  private fun canShowInterstitial(trigger: AdvertisementService.AdTrigger): Boolean {
    return isSessionThresholdMet(getConfigFor(trigger))
  }

  override fun dispatchTrigger(trigger: AdvertisementService.AdTrigger) {
    // When a threshold fails, a constant false replaces the provider check, so the chain below
    // still runs.
    val checkAvailability = if (canShowInterstitial(trigger)) {
      provider.checkAvailability(trigger)
    } else {
      Single.just(false)
    }

    checkAvailability.toFlowable()
      .concatWith(Flowable.empty())
      .subscribe()
  }

  override fun isEnabled(): Boolean = settings.getAds().isEnabled()

  /**
   * Both lookups take the lock that applyRemoteConfig holds while it clears and refills the maps,
   * so readers never see a half-built table.
   */
  override fun getConfig(adUnitType: AdvertisementService.AdUnitType): AdvertisementService.AdUnitConfig? = synchronized(lock) { bannerAdUnits[adUnitType.path] }

  override fun getConfigFor(trigger: AdvertisementService.AdTrigger): AdvertisementService.AdUnitConfig? = synchronized(lock) { interstitialAdUnits[trigger.eventName] }

  override fun createBanner(context: Context): AdvertisementService.BannerHandle = provider.createBanner(context)

  companion object {

    // Each created activity counts as one more session
    private fun incrementSessions(ads: AdvertisementServiceImpl) {
      var sessionCount = ads.adsSettings.getSessionCount().get() as Int
      // The count stops at Int.MAX_VALUE instead of wrapping to a negative number; for example 41
      // becomes 42, but the maximum stays as it is.
      if (sessionCount < Int.MAX_VALUE) {
        ads.adsSettings.getSessionCount().set(++sessionCount)
      }
    }

    // Rebuilds the banner and interstitial ad unit tables from the remote config
    private fun applyRemoteConfig(ads: AdvertisementServiceImpl, json: JSONObject?) {
      synchronized(ads.lock) {
        // The tables are cleared first, so a null config leaves no ad units and every check fails.
        ads.bannerAdUnits.clear()
        ads.interstitialAdUnits.clear()
        if (json != null) {
          var segmentId: String? = null
          try {
            segmentId = json.optString("ad_segment_id", null)
            val bannerAdUnits = json.optJSONObject("banner_ad_units")
            if (bannerAdUnits != null) {
              val keys = bannerAdUnits.keys()
              while (keys.hasNext()) {
                val path = keys.next()
                // Entries whose value is not a JSON object are skipped, and a missing min_sessions
                // becomes 1.
                val adUnit = bannerAdUnits.optJSONObject(path) ?: continue
                val adMobIds = JsonUtils.toStringList(adUnit.optJSONArray("admob_ids"))
                ads.bannerAdUnits[path] = AdvertisementService.AdUnitConfig(adMobIds, adUnit.optInt("min_sessions", 1))
              }
            }

            val interstitialAdUnits = json.optJSONObject("interstitial_ad_units")
            if (interstitialAdUnits != null) {
              val keys = interstitialAdUnits.keys()
              while (keys.hasNext()) {
                val event = keys.next()
                val adUnit = interstitialAdUnits.optJSONObject(event) ?: continue
                val adMobIds = JsonUtils.toStringList(adUnit.optJSONArray("admob_ids"))
                ads.interstitialAdUnits[event] = AdvertisementService.AdUnitConfig(
                    adMobIds, adUnit.optInt("min_sessions", 1))
              }
            }
          } catch (e: Throwable) {
            // Any failure throws away the units already parsed and leaves both tables empty rather
            // than partly filled.
            ads.bannerAdUnits.clear()
            ads.interstitialAdUnits.clear()
          }

          // This is still set after a failure, and the id may be null if parsing threw before it
          // was read or the key is absent.
          ads.taggingService.setAdSegmentId(segmentId)
        }
      }
    }
  }
}
