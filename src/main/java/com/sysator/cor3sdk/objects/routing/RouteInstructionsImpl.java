/*
 * Asks the remote routing engine for roadbook instructions and turns its JSON replies into
 * RoadbookEntry objects. startInstructions sends a single Start call and maps the single reply
 * into a Flowable. A typed reply is a status that either ends the stream or raises an error. An
 * untyped reply carries an instruction object, which parseInstruction decodes field by field.
 * isFatalError and parseInstruction are static, so they need no instance.
 */
package com.sysator.cor3sdk.objects.routing;

import java.util.List;
import java.util.Map;

import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.cor3sdk.objects.maneuver.Maneuver;
import com.sysator.cor3sdk.objects.restrictions.RoadbookEntry;
import com.sysator.util.MapUtils;

import io.reactivex.Flowable;
import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class RouteInstructionsImpl extends RemoteObject implements RouteInstructions {
    /**
     * Holds no members.
     */
    public static final Companion companion = new Companion();

    public RouteInstructionsImpl(Itinerary scope, String id, Channel bridge) {
        super(scope, id, bridge);
    }

    @Override
    public Flowable<RoadbookEntry> startInstructions(int mode, String instructionId, NavigationMonitor monitor) {

        // Turns the integer mode into its wire string; any mode other than 1 or 2 throws
        // NoWhenBranchMatchedException before anything is sent.
        String resMode = null;
        switch(mode) {
            case Mode.fromManeuver: resMode = "FromManeuver"; break;
            case Mode.toManeuver: resMode = "ToManeuver"; break;
            default: throw new NoWhenBranchMatchedException();
        }

        // The route index range is fixed at 0 to 1. A null or blank instructionId becomes null, so
        // "" and "   " are never sent as ids, and the map then passes through
        // MapUtils.removeNulls.
        Map<String, Object> args = MapUtils.removeNulls(MapsKt.mapOf(
                TuplesKt.to("mode", resMode),
                TuplesKt.to("first_route_index", 0),
                TuplesKt.to("last_route_index", 1),
                TuplesKt.to("monitor", monitor),
                TuplesKt.to("instruction_id", instructionId == null || StringsKt.isBlank(instructionId) ? null : new JsonString(instructionId))
        ));

        // callSingle streams every reply, and each becomes at most one RoadbookEntry, in order,
        // until a typed reply completes the Flowable or fails it.
        return callSingle("Start", args)
                .concatMap(value -> {
                    if (value.isTyped()) {
                        // A no-error status and the two names in isFatalError both complete the
                        // stream quietly; any other typed name becomes an error whose message is
                        // that name.
                        if (value.isNoError() || isFatalError(value.getName())) {
                            return Flowable.empty();
                        } else {
                            return Flowable.error(new Exception(value.getName()));
                        }
                    } else {
                        JsonObject2 obj = value.getPayloadObject();
                        // An untyped reply without an object payload fails the stream and carries
                        // the raw input in the message.
                        if (obj == null)
                            return Flowable.error(new Exception("Invalid message: " + value.input));

                        return Flowable.just(parseInstruction(obj));
                    }
                });
    }

    /**
     * Only the two names listed match, compared exactly. For example, "kErrRoutingFatalError"
     * gives true, while "kErrOther" or null gives false.
     */
    public static boolean isFatalError(String name) {
        return CollectionsKt.contains(CollectionsKt.listOf("kErrRoadbookCancelled", "kErrRoutingFatalError"), name);
    }

    /**
     * Reads one instruction object into a RoadbookEntry. The maneuver name and the traffic
     * severity must be known values, or this method throws.
     */
    public static RoadbookEntry parseInstruction(JsonObject2 json) {

        String id = json.getString("route_instruction_id");
        Float distance = json.getFloat("distance");
        Float time = json.getFloat("time");
        // Enum.valueOf is case-sensitive and throws IllegalArgumentException on any name that
        // Maneuver does not declare.
        Maneuver instruction = Maneuver.valueOf(json.getString("route_instruction"));
        Integer turn_number = json.getInt("turn_number");
        String exit_number = json.getString("exit_number");
        String nextBoundary = json.getString("destination_street_name");
        // Toll, motorway and ferry are read as primitive booleans, while distance, time and the
        // traffic numbers stay boxed and may be null.
        boolean toll = json.getBooleanValue("toll");
        boolean motorway = json.getBooleanValue("motorway");
        boolean ferry = json.getBooleanValue("ferry");
        Float trafficDelay = json.getFloat("traffic_delay");
        Float trafficDistance = json.getFloat("traffic_distance");
        String trafficSeverity = json.getString("traffic_severity");
        // The severity stays null when the field is absent, and only the exact strings "None",
        // "Medium" and "High" are accepted; for example, "high" throws a RuntimeException.
        RoadbookEntry.TrafficSeverity trafficSeverityParsed = null;
        if (trafficSeverity != null)
            switch (trafficSeverity) {
                case "None":
                    trafficSeverityParsed = RoadbookEntry.TrafficSeverity.NONE;
                    break;
                case "Medium":
                    trafficSeverityParsed = RoadbookEntry.TrafficSeverity.MEDIUM;
                    break;
                case "High":
                    trafficSeverityParsed = RoadbookEntry.TrafficSeverity.HIGH;
                    break;
                default:
                    throw new RuntimeException("Unknown nextTrafficSeverity: " + trafficSeverity);
            }
        String towards = json.getString("towards");
        JsonArray2 buffer = json.getArray("destination_street_names");
        // The list is null, not empty, when the array is missing.
        List<String> boundaries = buffer != null ? buffer.getStrings() : null;
        // The arguments are positional and must keep RoadbookEntry's constructor order. Distance
        // comes before time, and nextBoundary holds the single destination_street_name while
        // boundaries holds the full list.
        return new RoadbookEntry(
                id,
                instruction,
                distance,
                time,
                turn_number,
                exit_number,
                nextBoundary,
                toll,
                motorway,
                ferry,
                trafficDelay,
                trafficDistance,
                trafficSeverityParsed,
                towards,
                boundaries
        );
    }

    /**
     * Holds no members; the static helpers sit on the outer class.
     */
    public static final class Companion {
        private Companion() { }
    }
}
