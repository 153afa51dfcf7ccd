/*
 * The contract for a navigation monitor. It takes location, last-known location and compass input,
 * and runs or demonstrates an itinerary. It creates named child observers for itinerary progress,
 * sunrise, distance markers, alerts and route traffic. It also runs a navigation logger, skips
 * checkpoints, sets road snap confidence and fetches signpost data for a guidance id.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.maneuver.Route;

import io.reactivex.Single;

import kotlin.Unit;

public interface NavigationMonitor extends Scoped {
    void setGPSTimeout(int durationMillis);

    /**
     * timestamp is in milliseconds here; the implementation converts it before sending.
     */
    void updateToLocation(Coordinate geolocation, float speed, float bearing,
                          float altitude, float horizontalAccuracy, float verticalAccuracy,
                          float satellitesUsed, float horizontalDOP, long timestamp);

    /**
     * A null or negative horizontalAccuracy means the location is sent without an accuracy value.
     */
    void updateToLastKnownLocation(Coordinate geolocation, Float horizontalAccuracy);

    void updateCompassHeading(float heading, float accuracy);

    void navigateItinerary(String itinerary);

    void demonstrateItinerary(String itinerary, float speedMultiplier, String fromInstruction);

    void stopItineraryNavigation();

    void stopItineraryDemonstration();

    void setDemonstrationSpeedMultiplier(float speedMultiplier);

    ItineraryObserver createObserver(String name);

    SunriseProvider createSunriseObserver(String sunriseObserver);

    SpeedCameraObserver createDistanceMarkerObserver(String distanceMarkerObserver);

    AlertObserver createAlertObserver(String alertObserver);

    LaneProvider createRouteTrafficObserver(String routeTrafficObserver);

    io.reactivex.Flowable<Unit> startNavigationLogger(String direction, String in, String transport, String name, float maxDuration, long timeRange);

    io.reactivex.Completable skipToNextItineraryCheckpoint();

    void setSnapRoadConfidence(int snapRestriction);

    Single<Route> getSignpostData(String guidanceId);
}
