/*
 * A remote routing profile whose options are replaced through the "Set" call.
 * Companion.toRouteParams turns RouteProfileParameters into the JSON object used both here and by
 * RoutingFactoryImpl.createProfile, so profile creation and later updates share one encoding.
 * setOptions returns the boolean result that callBoolean reports.
 */
package com.sysator.cor3sdk.objects.routing;

import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.RemoteObject;
import com.sysator.cor3sdk.objects.restrictions.RouteProfileParameters;
import com.sysator.util.MapUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RouteOptionsImpl extends RemoteObject implements RouteOptions {
    public static final Companion companion = new Companion();

    public RouteOptionsImpl(Scoped scope, String id, Channel bridge) {
        super(scope, id, bridge);
    }

    @Override
    public boolean setOptions(RouteProfileParameters parameters) {
        // The whole parameter set is sent each time, not just the fields that changed.
        return callBoolean("Set", Companion.toRouteParams(parameters));
    }

    public static final class Companion {
        private Companion() { }

        /**
         * Maps each parameter to its wire key, for example allowTolls to "toll", weightKg to
         * "weight" and propaneBottleSizeKg to "propane_bottle_size". mode and transportation are
         * read without a null check, so params and both of those fields must be non-null. freeways
         * and hazmat become null when unset. The map then passes through MapUtils.removeNulls
         * before it is wrapped in JsonObject2.
         */
        public static JsonObject2 toRouteParams(RouteProfileParameters params) {
            return new JsonObject2(MapUtils.removeNulls(MapsKt.mapOf(
                    TuplesKt.to("mode", (new JsonString(params.mode.label))),
                    TuplesKt.to("transportation", (new JsonString(params.transportation.label))),
                    TuplesKt.to("toll", (params.allowTolls)),
                    TuplesKt.to("motorways", (params.allowMotorways)),
                    TuplesKt.to("ferry", (params.allowFerries)),
                    TuplesKt.to("unpaved", (params.allowUnpaved)),
                    TuplesKt.to("tunnels", (params.allowTunnels)),
                    TuplesKt.to("country_crossing", (params.allowCountryCrossing)),
                    TuplesKt.to("small_roads", (params.allowSmallRoads)),
                    TuplesKt.to("uturns", (params.allowUTurns)),
                    TuplesKt.to("freeways", ((params.allowFreeways != null) ? new JsonString(params.allowFreeways.label) : null)),
                    TuplesKt.to("traffic", (params.useTraffic)),
                    TuplesKt.to("weight", (params.weightKg)),
                    TuplesKt.to("height", (params.height)),
                    TuplesKt.to("width", (params.width)),
                    TuplesKt.to("trailer_length", (params.trailerLength)),
                    TuplesKt.to("propane_bottle_size", (params.propaneBottleSizeKg)),
                    TuplesKt.to("num_axles", (params.numAxles)),
                    TuplesKt.to("num_trailers", (params.numTrailers)),
                    TuplesKt.to("num_propane_bottles", (params.numPropaneBottles)),
                    TuplesKt.to("hazmat", ((params.hazmat != null) ? new JsonString(params.hazmat.label) : null)),
                    TuplesKt.to("use_turn_costs", (params.useTurnCosts))
            )));
        }
    }
}
