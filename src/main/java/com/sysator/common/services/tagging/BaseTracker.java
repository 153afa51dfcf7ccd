/*
 * Implements every TaggingReceiver callback as an empty body, so each call does nothing unless a
 * subclass overrides it. CrashlyticsTracker, AdobeTracker and FirebaseTracker extend it and
 * replace only the callbacks they forward. Examples are onScreenChanged, onAppForeground, the
 * phone, email and homepage leads, setAdSegmentId and recordException. Every other event reaching
 * those trackers is dropped here.
 */
package com.sysator.common.services.tagging;

import android.content.Context;

import com.sysator.common.services.location.SearchResult;
import com.sysator.cor3sdk.objects.poi.PoisStatsSource.PoisStats;

import java.util.List;

public class BaseTracker implements TaggingReceiver {
    /**
     * User id is ignored here; FirebaseTracker receives its id through its constructor and applies
     * it in init instead of overriding this.
     */
    @Override
    public void setUserId(String userId) {

    }

    /**
     * Durations arrive in milliseconds, per the parameter names, and are discarded.
     */
    @Override
    public void trackStartupTime(long ms) {

    }

    @Override
    public void trackTimeSpent(long timeSpentMs) {

    }

    @Override
    public void trackLoginResult(boolean success) {

    }

    @Override
    public void trackAppOpened() {

    }

    @Override
    public void trackOnboardingStarted() {

    }

    @Override
    public void trackOnboardingFinished() {

    }

    @Override
    public void trackLoginStarted() {

    }

    @Override
    public void trackLoginFinished() {

    }

    /**
     * Counts for results, favorites and recents are accepted but not stored or forwarded.
     */
    @Override
    public void trackResultsCount(int count) {

    }

    @Override
    public void trackFavoritesCount(int count) {

    }

    @Override
    public void trackPasswordNeeded(boolean passwordNeeded) {

    }

    @Override
    public void trackRecentsCount(int count) {

    }

    @Override
    public void setPremium(boolean premium) {

    }

    @Override
    public void trackPremiumStatus(boolean isPremium) {

    }

    @Override
    public void trackPurchaseResult(boolean success) {

    }

    @Override
    public void trackRestoreResult(boolean success) {

    }

    /**
     * Setup point for subclasses. CrashlyticsTracker, AdobeTracker and FirebaseTracker all
     * override it, and in FirebaseTracker it must run before setAdSegmentId.
     */
    @Override
    public void init(Context applicationContext) {

    }

    @Override
    public void trackLogout() {

    }

    @Override
    public void trackStoreOpened() {

    }

    @Override
    public void trackPurchaseStarted() {

    }

    @Override
    public void trackPurchaseCancelled() {

    }

    @Override
    public void trackRestorePurchases() {

    }

    @Override
    public void trackMapDownloadStarted() {

    }

    @Override
    public void trackMapDownloadCancelled() {

    }

    @Override
    public void trackMapUpdateStarted() {

    }

    @Override
    public void trackRouteCalculated() {

    }

    @Override
    public void trackRouteCancelled() {

    }

    @Override
    public void trackNavigationStarted() {

    }

    @Override
    public void trackNavigationStopped() {

    }

    @Override
    public void trackNavigationFinished() {

    }

    @Override
    public void trackSimulationStarted() {

    }

    @Override
    public void trackRecalculation() {

    }

    @Override
    public void trackSearchOpened() {

    }

    @Override
    public void trackAction(String action) {

    }

    @Override
    public void trackLead(String leadType) {

    }

    /**
     * Speed and distance come in as strings rather than numbers and are discarded.
     */
    @Override
    public void trackSpeed(String speed) {

    }

    @Override
    public void trackDistance(String dist) {

    }

    @Override
    public void trackSearchCleared() {

    }

    @Override
    public void trackNearbyOpened() {

    }

    @Override
    public void trackFavoritesOpened() {

    }

    @Override
    public void trackRecentsOpened() {

    }

    @Override
    public void trackSettingsOpened() {

    }

    @Override
    public void trackSettingsChanged() {

    }

    /**
     * AdobeTracker overrides this and onAppForeground; in the other trackers, app lifecycle
     * changes have no effect.
     */
    @Override
    public void onAppBackground() {

    }

    @Override
    public void trackDayMode() {

    }

    @Override
    public void trackNightMode() {

    }

    @Override
    public void trackZoomIn() {

    }

    /**
     * None of CrashlyticsTracker, AdobeTracker or FirebaseTracker overrides start or stop, so for
     * them these calls do nothing.
     */
    @Override
    public void start() {

    }

    @Override
    public void trackVoiceChanged() {

    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void trackShareLocation() {

    }

    @Override
    public void trackRateApp() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void trackScreen(String screen) {

    }

    @Override
    public void trackFeedbackSent() {

    }

    @Override
    public void trackTrafficOpened() {

    }

    @Override
    public void trackSpeedCameraReported() {

    }

    @Override
    public void trackZoomOut() {

    }

    /**
     * Overridden by CrashlyticsTracker, which records the throwable.
     */
    @Override
    public void recordException(Throwable throwable, boolean fatal) {

    }

    @Override
    public void trackSearchQuery(String query) {

    }

    /**
     * Units differ between these numeric hooks: minutes here, meters for trackDistanceDriven, and
     * no stated unit for trackRouteLength.
     */
    @Override
    public void trackDriveDuration(int minutes) {

    }

    /**
     * POI statistics and item lists are ignored here, and none of the three subclasses overrides
     * them.
     */
    @Override
    public void trackResults(List<PoisStats> statsList) {

    }

    @Override
    public void trackItems(List<? extends SearchResult> items) {

    }

    /**
     * Called with the key of the new screen. CrashlyticsTracker stores its label as a custom key,
     * and AdobeTracker reports it only when it changes.
     */
    @Override
    public void onScreenChanged(TaggingValues.ElementKey screenName) {

    }

    @Override
    public void setCustomKey(String key, String value) {

    }

    @Override
    public void trackItem(SearchResult item) {

    }

    @Override
    public void trackItemRoute(SearchResult item) {

    }

    /**
     * Phone, email and homepage hooks are overridden by AdobeTracker, which sends a lead only for
     * EniroResult items. trackAddFavorite stays empty in all three subclasses.
     */
    @Override
    public void trackPhoneCall(SearchResult item) {
    }

    @Override
    public void trackEmail(SearchResult item) {
    }

    @Override
    public void trackHomepage(SearchResult item) {
    }

    @Override
    public void trackAddFavorite(SearchResult item) {
    }

    @Override 
  public void trackMapRotated() {
  }

  /**
   * flush is final, so no subclass can add behaviour, and it is always a no-op for every tracker.
   */
  @Override
  public final void flush() {
  }

  @Override
  public void trackMapCentered() {
  }

  @Override
  public void trackLayerToggled() {

  }

  @Override
  public void trackPoiOpened() {
    
  }

  @Override
  public void trackPoiClosed() {
    
  }

  @Override
  public void trackAddressSearched() {
    
  }

  @Override
  public void trackCategorySearched() {
    
  }

  @Override
  public void trackContactsSearched() {
    
  }

  @Override
  public void trackCoordinatesSearched() {
    
  }

  @Override
  public void trackWaypointAdded() {
    
  }

  @Override
  public void trackWaypointRemoved() {

  }

  @Override
  public void trackRouteLength(int length) {

  }

  @Override
  public void trackDistanceDriven(int meters) {

  }

  /**
   * FirebaseTracker overrides this to pass the segment id on.
   */
  @Override
  public void setAdSegmentId(String segmentId) {

  }

  @Override
  public void trackQueryLength(int length) {

  }

  @Override
  public void trackVolumeLevel(int value) {

  }

  @Override
  public void trackVoiceSelected(String name) {

  }

  @Override
  public void trackRouteOptionsOpened() {
    
  }

  @Override
  public void trackRouteSummaryOpened() {
    
  }

  @Override
  public void trackLaneAssistShown() {
    
  }

  @Override
  public void trackJunctionViewShown() {

  }

  @Override
  public void trackParkingSuggested() {

  }

  @Override
  public void trackArrivalReached() {

  }

}
