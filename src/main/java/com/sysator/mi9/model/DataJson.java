/*
 * Parses a RouteRequest from JSON with the Gson from gson(). It hands JsonFieldMapper a freshly
 * built default whose id is -1, whose second field is empty and whose nested parts come from their
 * byte constructors. RecordMapper uses the same gson() for encoding.
 */
package com.sysator.mi9.model;

import com.google.gson.Gson;

import com.sysator.activation.network.ConfigDto;
import com.sysator.activation.network.DashboardDto;
import com.sysator.activation.network.UiConfigDto;
import com.sysator.activation.network.base.RouteRequest;
import com.sysator.activation.network.base.RouteSegment;
import com.sysator.activation.network.base.TrialsConfig;
import com.sysator.activation.network.crypto.FeatureConfig;
import com.sysator.mi9.route.data.RouteData;
import com.sysator.mi9.json.JsonFieldMapper;

import kotlin.LazyKt;

public final class DataJson {
    // Shared Gson instance, created on first use
    private static final kotlin.Lazy gsonLazy = LazyKt.lazy(GsonSupplier.INSTANCE);

    public static final RouteRequest fromJson(String jsonString) {
        Gson gson = gson();
        RouteRequest.Companion companion = RouteRequest.Companion;
        // Each call builds new nested defaults, so no default object is shared between calls.
        TrialsConfig trialsConfig = new TrialsConfig((byte) 0);
        RouteSegment routeSegment = new RouteSegment((byte) 0);
        DashboardDto dashboardDto = new DashboardDto((byte) 0);
        RouteData routeData = new RouteData((byte) 0);
        UiConfigDto uiConfigDto = new UiConfigDto((byte) 0);
        ServerSettings serverSettings = new ServerSettings();
        FeatureConfig featureConfig = new FeatureConfig((byte) 0);
        ConfigDto uploaderConfig = new ConfigDto((byte) 0);
        // The arguments follow RouteRequest's parameter order, so trialsConfig goes ninth even
        // though it is built first; the cast requires fromJsonOrDefault to return a RouteRequest.
        return (RouteRequest) JsonFieldMapper.fromJsonMapped(gson, jsonString,
                new RouteRequest(Long.valueOf(-1L), "", routeSegment, dashboardDto, routeData, uiConfigDto, serverSettings, featureConfig, trialsConfig, uploaderConfig),
                RouteRequest.class);
    }

    /**
     * Returns the Gson held by gsonLazy, the same accessor RecordMapper uses when it encodes
     * entities.
     */
    public static final Gson gson() {
        return (Gson) gsonLazy.getValue();
    }
}
