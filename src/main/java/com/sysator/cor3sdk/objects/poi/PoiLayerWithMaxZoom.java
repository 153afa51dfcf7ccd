/*
 * A remote POI layer whose overlap settings also carry a maximum zoom level. It reuses the
 * visibility and stats calls of PoiLayerBase and replaces only setOverlapOptions.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class PoiLayerWithMaxZoom extends PoiLayerBase implements PoiLayerObject {

    public PoiLayerWithMaxZoom(Scoped parent, String name, Channel channel) {
        super(parent, name, channel);
    }

    @Override
    public final void setOverlapOptions(boolean hideContent, boolean allowPoiOverlaps, boolean allowNonPoiOverlaps, float overlapDetectionScale, Integer maxZoomLevel) {
        // Unlike the base layer, max_zoom_level always goes into the Set call beside the four
        // overlap settings, and a null maxZoomLevel is passed along as it is.
        callVoid("Set", MapsKt.mapOf(
                TuplesKt.to("hide_content", hideContent),
                TuplesKt.to("allow_poi_overlaps", allowPoiOverlaps),
                TuplesKt.to("allow_non_poi_overlaps", allowNonPoiOverlaps),
                TuplesKt.to("overlap_detection_scale", overlapDetectionScale),
                TuplesKt.to("max_zoom_level", maxZoomLevel)
        ));
    }
}
