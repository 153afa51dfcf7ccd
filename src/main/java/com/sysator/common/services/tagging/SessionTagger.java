/*
 * Times a usage session and a pause on the elapsed-realtime clock, and passes every tagging call
 * on to a list of listeners. The constructor adds each given listener to a MulticastProxy's
 * targets, then sends setContext and initialize through its proxy. onSessionStarted and
 * onSessionEnded bracket a session whose length goes out as tagSessionDuration. flush2 and reset
 * bracket a pause whose length goes out as tagPauseDuration. onSessionConfirmed is passed on at
 * most once per session, trackEvent only updates flags from fresh GPS fixes, and all other methods
 * forward their arguments unchanged.
 */
package com.sysator.common.services.tagging;

import android.content.Context;
import android.os.SystemClock;

import com.sysator.cor3sdk.objects.poi.PoisStatsSource;
import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.gps.LocationFix;
import com.sysator.common.services.location.SearchResult;
import com.sysator.util.MulticastProxy;

import java.util.List;

/**
 * Implements both TaggingReceiver and TaggingTarget, so one instance takes the calls of either
 * interface and sends them to the same listeners.
 */
public final class SessionTagger implements TaggingReceiver, TaggingTarget {

	/**
	 * Same object as listeners.proxy. The plain forwarding methods use this field, while the
	 * session and pause methods use listeners.proxy, and both reach the same targets.
	 */
	private final TaggingReceiver delegate;
	private final MulticastProxy<TaggingReceiver> listeners;
	/**
	 * Elapsed-realtime millis of the current session start. Null means no session is open, which
	 * blocks both duration tagging and confirmation.
	 */
	private Long startTime;
	/**
	 * Elapsed-realtime millis recorded by flush2, or null when no pause is being timed.
	 */
	private Long pauseStart;
	/**
	 * Latched to true by the first qualifying fix; nothing in this class sets it back to false.
	 */
	private boolean active;
	/**
	 * Whether onSessionConfirmed was already passed on in this session; both onSessionStarted and
	 * onSessionEnded clear it.
	 */
	private boolean reported;
	/**
	 * Whether a qualifying navigation fix was seen in this session; only onSessionStarted clears
	 * it.
	 */
	private boolean navigated;

	/**
	 * Receives the MulticastProxy from the public constructor, so delegate and listeners share one
	 * proxy.
	 */
	private SessionTagger(final MulticastProxy<TaggingReceiver> listeners, final Context context, final List<? extends TaggingReceiver> listenerList) {
		delegate = listeners.proxy;
		this.listeners = listeners;
		// Listeners go into the targets list before setContext and initialize run, so those first
		// calls through the proxy see the full list. An empty list registers nothing.
		for (TaggingReceiver listener : listenerList) {
			this.listeners.targets.add(listener);
		}
		setContext(context);
		initialize();
	}

	public SessionTagger(final Context context, final List<? extends TaggingReceiver> listeners) {
		// Each SessionTagger builds its own MulticastProxy typed to TaggingReceiver, so two
		// taggers never share a targets list.
		this(new MulticastProxy<>(TaggingReceiver.class), context, listeners);
	}

	@Override
	public void onSessionStarted(final SearchResult currentTarget) {
		// elapsedRealtime counts from boot and keeps running in deep sleep, so changes to the wall
		// clock do not skew durations. A second start with no end in between restarts the timer,
		// and the earlier span is never tagged.
		startTime = SystemClock.elapsedRealtime();
		reported = false;
		navigated = false;
		listeners.proxy.onSessionStarted(currentTarget);
	}

	@Override
	public void onSessionEnded() {
		// Duration is in milliseconds: a start at 10,000 and an end at 70,000 tags 60,000. With no
		// open session no duration goes out, but onSessionEnded is still passed on.
		if (startTime != null) {
			listeners.proxy.tagSessionDuration(SystemClock.elapsedRealtime() - startTime);
		}
		// Clearing startTime makes later onSessionConfirmed and navigation checks do nothing until
		// the next start.
		startTime = null;
		reported = false;
		listeners.proxy.onSessionEnded();
	}

	@Override
	public void onSessionConfirmed() {
		// Confirmation goes out at most once per session and only between start and end. Repeats
		// and calls outside a session are dropped.
		if (startTime != null && !reported) {
			reported = true;
			listeners.proxy.onSessionConfirmed();
		}
	}

	@Override
	public void trackEvent(final GpsController.GpsMode mode, final LocationFix nofix, final boolean running) {
		// Only fixes with a position, a positive accuracy and at most five seconds old count
		float latitude = nofix.latitude;
		// Example: with now at 20,000, a fix stamped 16,000 is 4,000 ms old and counts, while one
		// stamped 14,000 is 6,000 ms old and is ignored. The timestamp must come from the same
		// elapsedRealtime clock. An accuracy of -1 or any value at or below zero fails, and so
		// does a latitude or longitude of exactly 0.
		if (latitude != 0.0F && nofix.longitude != 0.0F && nofix.accuracy != -1.0F && !(nofix.accuracy <= 0.0F)
				&& SystemClock.elapsedRealtime() - nofix.elapsedRealtimeMillis <= 5000L) {
			// Flips at most once per session, only in NAVIGATION mode, only while a session is
			// open and only when running is false. Nothing from trackEvent is forwarded to the
			// listeners.
			if (mode == GpsController.GpsMode.NAVIGATION && startTime != null && !navigated && !running) {
				navigated = true;
			}
			// Set on the first qualifying fix in any mode, whether or not a session is open.
			if (!active) {
				active = true;
			}
		}
	}

	@Override
	public void flush2() {
		// Calling flush2 again before reset moves the start, so only the latest span is measured.
		pauseStart = SystemClock.elapsedRealtime();
	}

	@Override
	public void reset() {
		// Example: flush2 at 5,000 and reset at 12,500 tags 7,500 ms. A reset with no earlier
		// flush2 tags nothing, and a second reset tags nothing because pauseStart is cleared.
		if (pauseStart != null) {
			long duration = SystemClock.elapsedRealtime() - pauseStart;
			listeners.proxy.tagPauseDuration(duration);
		}
		pauseStart = null;
	}

	// The Tracker calls (lifecycle, user id, screens, actions, items, leads, exceptions) are
	// forwarded as given too.
	@Override
	public void init(final Context applicationContext) {
		delegate.init(applicationContext);
	}

	@Override
	public void start() {
		delegate.start();
	}

	@Override
	public void stop() {
		delegate.stop();
	}

	@Override
	public void flush() {
		delegate.flush();
	}

	@Override
	public void setUserId(final String id) {
		delegate.setUserId(id);
	}

	@Override
	public void trackResults(final List<PoisStatsSource.PoisStats> stats) {
		delegate.trackResults(stats);
	}

	@Override
	public void trackScreen(final String screen) {
		delegate.trackScreen(screen);
	}

	@Override
	public void trackAction(final String action) {
		delegate.trackAction(action);
	}

	@Override
	public void trackItem(final SearchResult item) {
		delegate.trackItem(item);
	}

	@Override
	public void setCustomKey(final String key, final String value) {
		delegate.setCustomKey(key, value);
	}

	@Override
	public void trackLead(final String leadType) {
		delegate.trackLead(leadType);
	}

	@Override
	public void recordException(final Throwable e, final boolean fatal) {
		delegate.recordException(e, fatal);
	}

	@Override
	public void setAdSegmentId(final String segmentId) {
		delegate.setAdSegmentId(segmentId);
	}

	@Override
	public void tagSubscription(final String sub) {
		// This and the following methods forward as given and never touch the session, pause or
		// flag state.
		delegate.tagSubscription(sub);
	}

	@Override
	public void tagCategory(final String val) {
		delegate.tagCategory(val);
	}

	@Override
	public void tagQuery(final String val) {
		delegate.tagQuery(val);
	}

	@Override
	public void tagLanguage(final String val) {
		delegate.tagLanguage(val);
	}

	@Override
	public void onAppStopped() {
		// Stopping the app neither ends the session nor closes a pause, so startTime and
		// pauseStart are kept.
		delegate.onAppStopped();
	}

	@Override
	public void tagElementValue(final String element, final String val) {
		delegate.tagElementValue(element, val);
	}

	@Override
	public void tagSessionDuration(final long val) {
		// A direct call is passed on unchanged and does not depend on the duration computed in
		// onSessionEnded.
		delegate.tagSessionDuration(val);
	}

	@Override
	public void tagPauseDuration(final long val) {
		// Passed on unchanged and does not depend on the duration computed in reset.
		delegate.tagPauseDuration(val);
	}

	@Override
	public void onSettingsClosed() {
		delegate.onSettingsClosed();
	}

	@Override
	public void onStoreOpened() {
		delegate.onStoreOpened();
	}

	@Override
	public void onStoreClosed() {
		delegate.onStoreClosed();
	}

	@Override
	public void onPurchaseStarted() {
		delegate.onPurchaseStarted();
	}

	@Override
	public void tagOnlineMode(final boolean val) {
		delegate.tagOnlineMode(val);
	}

	@Override
	public void onResultSelected(final SearchResult actualSearchResult) {
		delegate.onResultSelected(actualSearchResult);
	}

	@Override
	public void onResultShared(final SearchResult actualSearchResult) {
		delegate.onResultShared(actualSearchResult);
	}

	@Override
	public void onResultSaved(final SearchResult actualSearchResult) {
		delegate.onResultSaved(actualSearchResult);
	}

	@Override
	public void onRoutePlanned(final SearchResult actualSearchResult) {
		delegate.onRoutePlanned(actualSearchResult);
	}

	@Override
	public void onDetailsShown(final SearchResult actualSearchResult) {
		delegate.onDetailsShown(actualSearchResult);
	}

	@Override
	public void tagSubtab(final String subtab) {
		delegate.tagSubtab(subtab);
	}

	@Override
	public void onVoiceChanged() {
		delegate.onVoiceChanged();
	}

	@Override
	public void onPurchaseCancelled() {
		delegate.onPurchaseCancelled();
	}

	@Override
	public void onPurchaseCompleted() {
		delegate.onPurchaseCompleted();
	}

	@Override
	public void onRestoreStarted() {
		delegate.onRestoreStarted();
	}

	@Override
	public void onRestoreCompleted() {
		delegate.onRestoreCompleted();
	}

	@Override
	public void onLoginStarted() {
		delegate.onLoginStarted();
	}

	@Override
	public void onLoginCompleted() {
		delegate.onLoginCompleted();
	}

	@Override
	public void onLogout() {
		delegate.onLogout();
	}

	@Override
	public void onShareClicked() {
		delegate.onShareClicked();
	}

	@Override
	public void onRateClicked() {
		delegate.onRateClicked();
	}

	@Override
	public void onFeedbackClicked() {
		delegate.onFeedbackClicked();
	}

	@Override
	public void onHelpOpened() {
		delegate.onHelpOpened();
	}

	@Override
	public void onTrafficOpened() {
		delegate.onTrafficOpened();
	}

	@Override
	public void onBetterRouteShown() {
		delegate.onBetterRouteShown();
	}

	@Override
	public void onBetterRouteAccepted() {
		delegate.onBetterRouteAccepted();
	}

	@Override
	public void onSpeedCamerasOpened() {
		delegate.onSpeedCamerasOpened();
	}

	@Override
	public void onMapDownloadStarted() {
		delegate.onMapDownloadStarted();
	}

	@Override
	public void onMapDownloadCompleted() {
		delegate.onMapDownloadCompleted();
	}

	@Override
	public void onMapDownloadCancelled() {
		delegate.onMapDownloadCancelled();
	}

	@Override
	public void onMapDeleted() {
		delegate.onMapDeleted();
	}

	@Override
	public void onMapUpdated() {
		delegate.onMapUpdated();
	}

	@Override
	public void onOnboardingStarted() {
		delegate.onOnboardingStarted();
	}

	@Override
	public void onOnboardingCompleted() {
		delegate.onOnboardingCompleted();
	}

	@Override
	public void onPermissionGranted() {
		delegate.onPermissionGranted();
	}

	@Override
	public void onPermissionDenied() {
		delegate.onPermissionDenied();
	}

	@Override
	public void onNotificationOpened() {
		delegate.onNotificationOpened();
	}

	@Override
	public void onWidgetUsed() {
		delegate.onWidgetUsed();
	}

	@Override
	public void onCarModeStarted() {
		delegate.onCarModeStarted();
	}

	@Override
	public void onCarModeStopped() {
		delegate.onCarModeStopped();
	}

	@Override
	public void onDayModeSelected() {
		delegate.onDayModeSelected();
	}

	@Override
	public void onNightModeSelected() {
		delegate.onNightModeSelected();
	}

	@Override
	public void onZoomIn() {
		delegate.onZoomIn();
	}

	@Override
	public void onZoomOut() {
		delegate.onZoomOut();
	}

	@Override
	public void onRecenter() {
		delegate.onRecenter();
	}

	@Override
	public void onCompassToggled() {
		delegate.onCompassToggled();
	}

	@Override
	public void onLaneAssistShown() {
		delegate.onLaneAssistShown();
	}

	@Override
	public void onSpeedWarning() {
		delegate.onSpeedWarning();
	}

	@Override
	public void onArrival() {
		delegate.onArrival();
	}

	@Override
	public void onRouteRecalculated() {
		delegate.onRouteRecalculated();
	}

	@Override
	public void tagVolume(final int vol) {
		delegate.tagVolume(vol);
	}

	@Override
	public void onDetourRequested() {
		delegate.onDetourRequested();
	}

	@Override
	public void onFavoriteAdded() {
		delegate.onFavoriteAdded();
	}

	@Override
	public void onFavoriteRemoved() {
		delegate.onFavoriteRemoved();
	}

	@Override
	public void onHomeSet() {
		delegate.onHomeSet();
	}

	@Override
	public void onWorkSet() {
		delegate.onWorkSet();
	}

	@Override
	public void onHistoryCleared() {
		delegate.onHistoryCleared();
	}

	@Override
	public void initialize() {
		// The constructor also runs this once, after the listeners are registered.
		delegate.initialize();
	}

	@Override
	public void tagSearchEngine(final String engine) {
		delegate.tagSearchEngine(engine);
	}

	@Override
	public void tagViewMode(final String mode) {
		delegate.tagViewMode(mode);
	}

	@Override
	public void tagScreen(final String screen) {
		delegate.tagScreen(screen);
	}

	@Override
	public void onSearchOpened() {
		delegate.onSearchOpened();
	}

	@Override
	public void onSearchClosed() {
		delegate.onSearchClosed();
	}

	@Override
	public void onMapShown() {
		delegate.onMapShown();
	}

	@Override
	public void onMapHidden() {
		delegate.onMapHidden();
	}

	@Override
	public void onSettingsOpened() {
		delegate.onSettingsOpened();
	}

	@Override
	public void onAppStarted() {
		delegate.onAppStarted();
	}

	@Override
	public void tagLimit(final int limit) {
		delegate.tagLimit(limit);
	}

	@Override
	public void onMenuClosed() {
		delegate.onMenuClosed();
	}

	@Override
	public void setContext(final Context context) {
		// The constructor also runs this, just before initialize.
		delegate.setContext(context);
	}

	@Override
	public void tagError(final Throwable error, final boolean fatal) {
		delegate.tagError(error, fatal);
	}

	@Override
	public void tagSource(final String source) {
		delegate.tagSource(source);
	}

	@Override
	public void tagCount(final int count) {
		delegate.tagCount(count);
	}

	@Override
	public void tagValueCount(final int valCount) {
		delegate.tagValueCount(valCount);
	}

	@Override
	public void tagResultCount(final int valCount) {
		delegate.tagResultCount(valCount);
	}

	@Override
	public void tagValueIndex(final int valIndex) {
		delegate.tagValueIndex(valIndex);
	}

	@Override
	public void onMenuOpened() {
		delegate.onMenuOpened();
	}

	@Override
	public void tagSelectedIndex(final int valIndex) {
		delegate.tagSelectedIndex(valIndex);
	}

	@Override
	public void tagResume(final boolean resume) {
		delegate.tagResume(resume);
	}

	@Override
	public void tagSuccess(final boolean success) {
		delegate.tagSuccess(success);
	}

	@Override
	public void tagPoiStats(final List<PoisStatsSource.PoisStats> statsList) {
		delegate.tagPoiStats(statsList);
	}

	@Override
	public void tagPurchaseResult(final boolean success) {
		delegate.tagPurchaseResult(success);
	}

	@Override
	public void tagNavigationStops(final int navStopCount) {
		delegate.tagNavigationStops(navStopCount);
	}

	@Override
	public void tagElement(final TaggingValues.ElementKey key) {
		delegate.tagElement(key);
	}

	@Override
	public void onSerpResults(final List<? extends SearchResult> results) {
		delegate.onSerpResults(results);
	}

	@Override
	public void tagFeedback(final boolean positive) {
		delegate.tagFeedback(positive);
	}

	@Override
	public void tagRating(final boolean positive) {
		delegate.tagRating(positive);
	}
}
