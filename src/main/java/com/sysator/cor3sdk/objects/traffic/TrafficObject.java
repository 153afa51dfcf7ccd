/*
 * Remote-object implementation of TrafficManager, bound to the "Traffic" target on a Channel. Each
 * method forwards one named call through the RemoteObject helpers and returns the boolean reply.
 * createObserver also wraps the new observer's name and the bridge in a TrafficConnection.
 */
package com.sysator.cor3sdk.objects.traffic;

import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TrafficObject extends RemoteObject implements TrafficManager {

    public TrafficObject(Channel channel) {
        super("Traffic", channel);
    }

    @Override
    public final TrafficObserver createObserver(String observerName) {
        // The remote observer is registered before the local wrapper exists; if callOrThrow
        // throws, no TrafficConnection is built and nothing is returned.
        callOrThrow("CreateConnectionObserver", new JsonString(observerName));
        TrafficConnection result = new TrafficConnection(this, observerName, getBridge());
        return result;
    }

    @Override
    public final boolean enable() {
        return callBoolean("Enable");
    }

    @Override
    public final boolean disable() {
        return callBoolean("Disable");
    }

    @Override
    public final boolean setConfig(TrafficParameters trafficParameters) {
        // All fourteen TrafficParameters fields go out in one "Set" payload under snake_case keys,
        // so every call sends the full configuration rather than only the fields that changed.
        return callBoolean("Set", JsonObject2.fromMap(MapsKt.mapOf(TuplesKt.to("follow_gps_position", trafficParameters.followGpsPosition), TuplesKt.to("follow_map_position", trafficParameters.followMapPosition), TuplesKt.to("follow_api_gps_position", trafficParameters.followApiGpsPosition), TuplesKt.to("navigation_monitor_name", trafficParameters.navigationMonitorName), TuplesKt.to("map_name", trafficParameters.mapName), TuplesKt.to("device_unique_id", trafficParameters.deviceUniqueId), TuplesKt.to("model", trafficParameters.model), TuplesKt.to("oem", trafficParameters.oem), TuplesKt.to("app_name", trafficParameters.appName), TuplesKt.to("app_version", trafficParameters.appVersion), TuplesKt.to("account_name", trafficParameters.accountName), TuplesKt.to("position", trafficParameters.position), TuplesKt.to("connection_state_check_timeout", trafficParameters.connectionStateCheckTimeout), TuplesKt.to("update_position_distance", trafficParameters.updatePositionDistance))));
    }

    @Override
    public final boolean setHideInItineraryLayers(boolean hide) {
        // Uses the same "Set" call as setConfig but with a plain one-key map, so hiding can be
        // toggled without resending the configuration.
        return callBoolean("Set", MapsKt.mapOf(TuplesKt.to("hide_in_itinerary_layers", Boolean.valueOf(hide))));
    }

}
