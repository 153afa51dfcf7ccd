/*
 * A remote navigation monitor that maps each NavigationMonitor call to a named command and wraps
 * the child observers it creates. Every creator calls callOrThrow first and only then builds the
 * local wrapper, with this monitor as parent, the same name and the same channel.
 * startNavigationLogger pairs a remote start with a StopNavigationLogger action. getSignpostData
 * passes each reply's payload to the GuidanceSource given at construction.
 */
package com.sysator.cor3sdk.objects.navigation;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.maneuver.Route;
import com.sysator.util.MapUtils;
import com.sysator.f.flow.RxUtils;

import io.reactivex.Single;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class NavigationMonitorImpl extends RemoteObject implements NavigationMonitor {

    /**
     * Builds Route values from signpost payloads. NavigationManagerImpl supplies a SignParser
     * here.
     */
    final GuidanceSource signposts;

    public NavigationMonitorImpl(Scoped parent, String name, Channel bridge,
                                 GuidanceSource signposts) {
        super(parent, name, bridge);
        this.signposts = signposts;
    }

    @Override
    public final void setGPSTimeout(int durationMillis) {
        // The int goes as a bare argument, not wrapped in an array or a map.
        callVoid("SetGPSTimeout", durationMillis);
    }

    /**
     * All nine values go as one JSON array in this fixed order. Integer division truncates the
     * milliseconds, e.g. 1700999 becomes 1700, and 999 becomes 0.
     */
    public final void updateToLocation(Coordinate geolocation, float speed, float bearing, float altitude,
                                       float horizontalAccuracy, float verticalAccuracy, float satellitesUsed,
                                       float horizontalDOP, long timestamp) {
        // Timestamp is sent in seconds
        callVoid("UpdateToLocation", JsonArray2.create(
                geolocation, speed, bearing, altitude, horizontalAccuracy, verticalAccuracy, satellitesUsed,
                horizontalDOP, Long.valueOf(timestamp / 1000)));
    }

    @Override
    public final void updateToLastKnownLocation(Coordinate geolocation, Float horizontalAccuracy) {
        // Either way the coordinate is sent, e.g. -1 or null sends only the coordinate, while 5.0
        // sends the coordinate and then 5.0 as a second argument.
        if (horizontalAccuracy == null || horizontalAccuracy < 0) {
            callVoid("UpdateToLastKnownLocation", geolocation);
        } else {
            callVoid("UpdateToLastKnownLocation", geolocation, horizontalAccuracy);
        }
    }

    @Override
    public final void updateCompassHeading(float heading, float accuracy) {
        // Heading and accuracy go as one two-element array, unlike updateToLastKnownLocation,
        // which passes separate arguments.
        callVoid("UpdateCompassHeading", JsonArray2.create(heading, accuracy));
    }

    @Override
    public final void navigateItinerary(String itinerary) {
        // The boolean reply is not read, and the method returns nothing either way.
        callBoolean("NavigateItinerary", new JsonString(itinerary));
    }

    @Override
    public final void stopItineraryNavigation() {
        // This sends no arguments, and the boolean reply is not read.
        callBoolean("StopItineraryNavigation");
    }

    public final void demonstrateItinerary(String itinerary, float speedMultiplier,
                                           String fromInstruction) {
        // begin_instruction is null when fromInstruction is null, and the map passes through
        // MapUtils.removeNulls before it is sent. The itinerary is wrapped in a JsonString, while
        // speed_multiplier goes as the raw float without the rounding used by
        // setDemonstrationSpeedMultiplier.
        callBoolean("DemonstrateItinerary", MapUtils.removeNulls(MapsKt.mapOf(
                TuplesKt.to("speed_multiplier", speedMultiplier),
                TuplesKt.to("itinerary", new JsonString(itinerary)),
                TuplesKt.to("begin_instruction", fromInstruction != null ? new JsonString(fromInstruction) : null)
        )));
    }

    @Override
    public final void stopItineraryDemonstration() {
        callBoolean("StopItineraryDemonstration");
    }

    @Override
    public final void setDemonstrationSpeedMultiplier(float speedMultiplier) {
        // Math.round turns the float into an int before sending, e.g. 2.5 becomes 3 and 1.4
        // becomes 1, so fractional multipliers never reach the remote side.
        callVoid("SetDemonstrationSpeedMultiplier", Math.round(speedMultiplier));
    }

    @Override
    public final Single<Route> getSignpostData(String guidanceId) {
        // Each reply's payload object becomes a Route through signposts, tied to the guidance id
        // that was asked for.
        return this.callObservable("GetSignpostData", new JsonString(guidanceId)).map((io.reactivex.functions.Function) new io.reactivex.functions.Function() {
            @Override
            public final Object apply(Object o) {
                JsonParser2 response = (JsonParser2) o;
                return signposts.createGuidance(guidanceId, response.getPayloadObject());
            }
        });
    }

    @Override
    public final ItineraryObserver createObserver(String name) {
        // instruction_visibility_count is fixed at 2 for every observer made here, sent as a
        // second argument after the name.
        callOrThrow("CreateObserver",
                new JsonString(name),

                MapsKt.mapOf(TuplesKt.to("instruction_visibility_count",
                        Integer.valueOf(2))
                )
        );

        // This is built only after callOrThrow returns, so no wrapper exists for a creation that
        // threw.
        return new RouteGuidance(this, name, getBridge());
    }

    @Override
    public final SunriseProvider createSunriseObserver(String sunriseObserver) {
        // The command string is sent exactly as spelled here, and the wrapper that results is
        // SunriseTimes.
        callOrThrow("CreateSunrisetObserver", new JsonString(sunriseObserver));

        return new SunriseTimes(this, sunriseObserver, getBridge());
    }

    @Override
    public final SpeedCameraObserver createDistanceMarkerObserver(String distanceMarkerObserver) {
        callOrThrow("CreateDistanceMarkerObserver", new JsonString(distanceMarkerObserver));

        // The SpeedCameraObserver returned here is a DistanceSettings wrapper on the distance
        // marker observer's name.
        return new DistanceSettings(this, distanceMarkerObserver, getBridge());
    }

    @Override
    public final AlertObserver createAlertObserver(String alertObserver) {
        callOrThrow("CreateAlertObserver", new JsonString(alertObserver));

        return new AlertObserverImpl(this, alertObserver, getBridge());
    }

    @Override
    public final LaneProvider createRouteTrafficObserver(String routeTrafficObserver) {
        callOrThrow("CreateRouteTrafficObserver", new JsonString(routeTrafficObserver));

        // The LaneProvider returned here is a TrafficEventObserver on the same name.
        return new TrafficEventObserver(this, routeTrafficObserver, getBridge());
    }

    @Override
    public final io.reactivex.Flowable<Unit> startNavigationLogger(String direction, String in, String transport, String name, float maxDuration, long timeRange) {
        // All logger settings go as one list argument
        final io.reactivex.Flowable<JsonParser2> starNavigationLoggerEvent = this.callSingle("StartNavigationLogger",
                new Object[]{kotlin.collections.CollectionsKt.listOf(new Object[]{direction, in, transport, name, maxDuration, timeRange})});
        // This attaches an action that sends StopNavigationLogger, pairing it with the Start call
        // as observeAlerts does with Start and Stop. The result then goes through
        // RxUtils.mapToUnit.
        return RxUtils.mapToUnit(starNavigationLoggerEvent.doOnCancel((io.reactivex.functions.Action) new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                callBoolean("StopNavigationLogger");
            }
        }));
    }

    @Override
    public final io.reactivex.Completable skipToNextItineraryCheckpoint() {
        // No arguments go with this command; what it returns comes directly from callCompletable.
        return this.callCompletable("SkipToNextItineraryCheckpoint");
    }

    @Override
    public final void setSnapRoadConfidence(int snapRestriction) {
        // The int passes unchanged, and the boolean reply is not read.
        callBoolean("SetSnapRoadConfidence", snapRestriction);
    }
}
