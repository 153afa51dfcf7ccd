/*
 * Receives the app's tagging calls: the session, screen and event calls that SessionTagger passes on
 * to its listeners, and the track calls of the analytics backends (BaseTracker and its subclasses),
 * besides the Tracker lifecycle. Each call does nothing unless a receiver overrides it.
 */
package com.sysator.common.services.tagging;

import android.content.Context;

import com.sysator.common.services.location.SearchResult;
import com.sysator.cor3sdk.objects.poi.PoisStatsSource;
import com.sysator.cor3sdk.objects.poi.PoisStatsSource.PoisStats;

import java.util.List;

/**
 * Every member is a default method with an empty body, so a receiver overrides only the calls it
 * needs, and any call it does not override returns at once without effect.
 */
public interface TaggingReceiver extends Tracker {

    // Session, pause and event calls (SessionTagger's vocabulary)
    default void onSessionStarted(SearchResult currentTarget) {
    }

    /**
     * Unlike onSessionStarted, onSessionEnded takes no argument, so a receiver that needs the
     * session's target when the session ends must keep the one it was given at the start.
     */
    default void onSessionEnded() {
    }

    default void onSessionConfirmed() {
    }

    /**
     * The default ignores its String, so how a null or empty value is handled is decided only by a
     * receiver that overrides this or the other single-String tag calls.
     */
    default void tagSubscription(String sub) {
    }

    default void tagCategory(String val) {
    }

    default void tagQuery(String val) {
    }

    default void tagLanguage(String val) {
    }

    default void onAppStopped() {
    }

    /**
     * tagElementValue pairs an element name with a value in one call, unlike tagElement further
     * down, which takes only a TaggingValues.ElementKey and no value.
     */
    default void tagElementValue(String element, String val) {
    }

    /**
     * tagSessionDuration and tagPauseDuration are separate methods, so a receiver that wants both
     * durations must override each; a value sent to one never reaches an override of the other.
     */
    default void tagSessionDuration(long val) {
    }

    default void tagPauseDuration(long val) {
    }

    default void onSettingsClosed() {
    }

    default void onStoreOpened() {
    }

    default void onStoreClosed() {
    }

    default void onPurchaseStarted() {
    }

    default void tagOnlineMode(boolean val) {
    }

    /**
     * Each of these place calls takes the SearchResult concerned, and the interface promises
     * nothing about it being non-null, so an override should check before reading it.
     */
    default void onResultSelected(SearchResult actualSearchResult) {
    }

    default void onResultShared(SearchResult actualSearchResult) {
    }

    default void onResultSaved(SearchResult actualSearchResult) {
    }

    default void onRoutePlanned(SearchResult actualSearchResult) {
    }

    default void onDetailsShown(SearchResult actualSearchResult) {
    }

    default void tagSubtab(String subtab) {
    }

    default void onVoiceChanged() {
    }

    default void onPurchaseCancelled() {
    }

    default void onPurchaseCompleted() {
    }

    default void onRestoreStarted() {
    }

    default void onRestoreCompleted() {
    }

    default void onLoginStarted() {
    }

    default void onLoginCompleted() {
    }

    default void onLogout() {
    }

    default void onShareClicked() {
    }

    default void onRateClicked() {
    }

    default void onFeedbackClicked() {
    }

    default void onHelpOpened() {
    }

    default void onTrafficOpened() {
    }

    default void onBetterRouteShown() {
    }

    default void onBetterRouteAccepted() {
    }

    default void onSpeedCamerasOpened() {
    }

    default void onMapDownloadStarted() {
    }

    default void onMapDownloadCompleted() {
    }

    default void onMapDownloadCancelled() {
    }

    default void onMapDeleted() {
    }

    default void onMapUpdated() {
    }

    default void onOnboardingStarted() {
    }

    default void onOnboardingCompleted() {
    }

    default void onPermissionGranted() {
    }

    default void onPermissionDenied() {
    }

    default void onNotificationOpened() {
    }

    default void onWidgetUsed() {
    }

    default void onCarModeStarted() {
    }

    default void onCarModeStopped() {
    }

    default void onDayModeSelected() {
    }

    default void onNightModeSelected() {
    }

    default void onZoomIn() {
    }

    default void onZoomOut() {
    }

    default void onRecenter() {
    }

    default void onCompassToggled() {
    }

    default void onLaneAssistShown() {
    }

    default void onSpeedWarning() {
    }

    default void onArrival() {
    }

    default void onRouteRecalculated() {
    }

    /**
     * tagVolume and trackVolumeLevel both carry an int level but are distinct methods, so a
     * receiver must override both to see volume calls from either vocabulary.
     */
    default void tagVolume(int vol) {
    }

    default void onDetourRequested() {
    }

    default void onFavoriteAdded() {
    }

    default void onFavoriteRemoved() {
    }

    default void onHomeSet() {
    }

    default void onWorkSet() {
    }

    default void onHistoryCleared() {
    }

    /**
     * By default initialize does nothing, so calling it on a receiver without an override sets
     * nothing up; any state an override prepares here belongs to that receiver alone.
     */
    default void initialize() {
    }

    default void tagSearchEngine(String engine) {
    }

    default void tagViewMode(String mode) {
    }

    default void tagScreen(String screen) {
    }

    default void onSearchOpened() {
    }

    default void onSearchClosed() {
    }

    default void onMapShown() {
    }

    default void onMapHidden() {
    }

    default void onSettingsOpened() {
    }

    default void onAppStarted() {
    }

    default void tagLimit(int limit) {
    }

    default void onMenuClosed() {
    }

    /**
     * The default drops the Context, so a receiver that needs one must override this and keep the
     * reference itself.
     */
    default void setContext(Context context) {
    }

    /**
     * tagError carries the Throwable and a fatal flag; the default body discards both and throws
     * nothing, so calling it never interrupts the caller unless an override does.
     */
    default void tagError(Throwable error, boolean fatal) {
    }

    default void tagSource(String source) {
    }

    default void tagCount(int count) {
    }

    /**
     * tagValueCount and tagResultCount share the parameter name valCount but are separate calls; a
     * count sent to one is never seen by an override of the other.
     */
    default void tagValueCount(int valCount) {
    }

    default void tagResultCount(int valCount) {
    }

    default void tagValueIndex(int valIndex) {
    }

    default void onMenuOpened() {
    }

    /**
     * tagSelectedIndex and tagValueIndex both take an int index, and the interface does not say
     * whether counting starts at zero or one.
     */
    default void tagSelectedIndex(int valIndex) {
    }

    default void tagResume(boolean resume) {
    }

    default void tagSuccess(boolean success) {
    }

    /**
     * tagPoiStats and onPoisImpressed take the same List<PoisStats> type, one named through the
     * import and one fully qualified, yet they remain separate calls.
     */
    default void tagPoiStats(List<PoisStatsSource.PoisStats> statsList) {
    }

    /**
     * tagPurchaseResult and trackPurchaseResult both take a success flag; a receiver overriding
     * only one receives nothing from callers of the other.
     */
    default void tagPurchaseResult(boolean success) {
    }

    default void tagNavigationStops(int navStopCount) {
    }

    default void tagElement(TaggingValues.ElementKey key) {
    }

    /**
     * The ? extends SearchResult wildcard lets callers pass a list of any SearchResult subtype,
     * and an override can read its elements as SearchResult but cannot add to the list through
     * this parameter.
     */
    default void onSerpResults(List<? extends SearchResult> results) {
    }

    default void onPoiNavigated(SearchResult result) {
    }

    default void onPoiClicked(SearchResult result) {
    }

    default void onPoisImpressed(List<com.sysator.cor3sdk.objects.poi.PoisStatsSource.PoisStats> poisStats) {
    }

    default void tagFeedback(boolean positive) {
    }

    default void tagRating(boolean positive) {
    }

    // Backend calls (BaseTracker's vocabulary)
    default void trackStartupTime(long ms) {
    }

    default void trackTimeSpent(long timeSpentMs) {
    }

    default void trackLoginResult(boolean success) {
    }

    default void trackAppOpened() {
    }

    default void trackOnboardingStarted() {
    }

    default void trackOnboardingFinished() {
    }

    default void trackLoginStarted() {
    }

    default void trackLoginFinished() {
    }

    default void trackResultsCount(int count) {
    }

    default void trackFavoritesCount(int count) {
    }

    default void trackPasswordNeeded(boolean passwordNeeded) {
    }

    default void trackRecentsCount(int count) {
    }

    /**
     * setPremium and trackPremiumStatus both take a boolean but are distinct calls; a receiver
     * must override whichever one its callers actually use.
     */
    default void setPremium(boolean premium) {
    }

    default void trackPremiumStatus(boolean isPremium) {
    }

    default void trackPurchaseResult(boolean success) {
    }

    default void trackRestoreResult(boolean success) {
    }

    default void trackLogout() {
    }

    default void trackStoreOpened() {
    }

    default void trackPurchaseStarted() {
    }

    default void trackPurchaseCancelled() {
    }

    default void trackRestorePurchases() {
    }

    default void trackMapDownloadStarted() {
    }

    default void trackMapDownloadCancelled() {
    }

    default void trackMapUpdateStarted() {
    }

    default void trackRouteCalculated() {
    }

    default void trackRouteCancelled() {
    }

    default void trackNavigationStarted() {
    }

    default void trackNavigationStopped() {
    }

    default void trackNavigationFinished() {
    }

    default void trackSimulationStarted() {
    }

    default void trackRecalculation() {
    }

    default void trackSearchOpened() {
    }

    default void trackSpeed(String speed) {
    }

    default void trackDistance(String dist) {
    }

    default void trackSearchCleared() {
    }

    default void trackNearbyOpened() {
    }

    default void trackFavoritesOpened() {
    }

    default void trackRecentsOpened() {
    }

    default void trackSettingsOpened() {
    }

    default void trackSettingsChanged() {
    }

    /**
     * onAppBackground and onAppForeground sit among the track calls and do nothing by default, so
     * a receiver timing foreground spells must override both and pair them itself.
     */
    default void onAppBackground() {
    }

    default void trackDayMode() {
    }

    default void trackNightMode() {
    }

    default void trackZoomIn() {
    }

    default void trackVoiceChanged() {
    }

    default void onAppForeground() {
    }

    default void trackShareLocation() {
    }

    // Outbound actions on a place (ShareHelper)
    default void trackOpenUrl(SearchResult place) {
    }

    /**
     * trackDial and trackShare, like trackOpenUrl, take the place acted on rather than the number
     * or text itself.
     */
    default void trackDial(SearchResult place) {
    }

    default void trackShare(SearchResult place) {
    }

    default void trackEtaShared() {
    }

    default void trackRateApp() {
    }

    default void trackFeedbackSent() {
    }

    default void trackTrafficOpened() {
    }

    default void trackSpeedCameraReported() {
    }

    default void trackZoomOut() {
    }

    default void trackSearchQuery(String query) {
    }

    /**
     * trackDriveDuration and trackDistanceDriven take ints while trackTimeSpent takes a long, so
     * the caller must narrow any value above 2,147,483,647 before passing it here.
     */
    default void trackDriveDuration(int minutes) {
    }

    /**
     * trackItems takes the same wildcard list as onSerpResults, so the read-only rule described
     * there applies here too.
     */
    default void trackItems(List<? extends SearchResult> items) {
    }

    /**
     * onScreenChanged names the screen with a TaggingValues.ElementKey, whereas tagScreen takes a
     * String; an override of one does not catch the other.
     */
    default void onScreenChanged(TaggingValues.ElementKey screenName) {
    }

    default void trackItemRoute(SearchResult item) {
    }

    default void trackPhoneCall(SearchResult item) {
    }

    default void trackEmail(SearchResult item) {
    }

    default void trackHomepage(SearchResult item) {
    }

    default void trackAddFavorite(SearchResult item) {
    }

    default void trackMapRotated() {
    }

    default void trackMapCentered() {
    }

    default void trackLayerToggled() {
    }

    default void trackPoiOpened() {
    }

    default void trackPoiClosed() {
    }

    default void trackAddressSearched() {
    }

    default void trackCategorySearched() {
    }

    default void trackContactsSearched() {
    }

    default void trackCoordinatesSearched() {
    }

    default void trackWaypointAdded() {
    }

    default void trackWaypointRemoved() {
    }

    default void trackRouteLength(int length) {
    }

    default void trackDistanceDriven(int meters) {
    }

    default void setAdSegmentId(String segmentId) {
    }

    default void trackQueryLength(int length) {
    }

    default void trackVolumeLevel(int value) {
    }

    default void trackVoiceSelected(String name) {
    }

    default void trackRouteOptionsOpened() {
    }

    default void trackRouteSummaryOpened() {
    }

    default void trackLaneAssistShown() {
    }

    default void trackJunctionViewShown() {
    }

    default void trackParkingSuggested() {
    }

    /**
     * trackArrivalReached and onArrival are separate methods, so a receiver counting arrivals must
     * override both to see calls from either vocabulary.
     */
    default void trackArrivalReached() {
    }
}
