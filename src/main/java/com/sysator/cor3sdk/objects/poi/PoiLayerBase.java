/*
 * The default remote POI layer, which turns each PoiLayer call into a named command through the
 * RemoteObject helpers. Subclasses pass their parent, name and channel up to the constructor.
 * Stats observers are made with this layer as their parent and on the same channel that getBridge
 * returns.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public class PoiLayerBase extends RemoteObject implements PoiLayer {
    public PoiLayerBase(Scoped parent, String name, Channel bridge) {
        super(parent, name, bridge);
    }

    @Override
    public final void setCategoriesVisibility(Map<String, Boolean> visibility) {
        // The visibility map goes as the only argument, with no copying or filtering here.
        callVoid("SetCategoriesVisibility", visibility);
    }

    @Override
    public final void setCategoriesVisibilityWithoutHierarchy(Map<String, Boolean> visibility) {
        callVoid("SetCategoriesVisibilityWithoutHierarchy", visibility);
    }

    @Override
    public final PoisStatsSource createStatsObserver(String statsObserver) {
        // The remote side must confirm the creation first. A false reply throws, so a caller never
        // gets an observer for a name that was refused.
        if (!callBoolean("CreateStatsObserver", new JsonString(statsObserver))) {
            throw new RuntimeException("Unable to create pois stats observer");
        }

        // The observer is given the same name that was just created remotely, so the two stay
        // paired.
        return new PoisStatsObject(this, statsObserver, getBridge());
    }

    @Override
    public void setOverlapOptions(boolean hide_content, boolean allow_poi_overlaps, boolean allow_non_poi_overlaps, float overlap_detection_scale, Integer max_zoom_level) {
        // This base layer ignores max_zoom_level
        callVoid("Set", MapsKt.mapOf(
                TuplesKt.to("hide_content", hide_content),
                TuplesKt.to("allow_poi_overlaps", allow_poi_overlaps),
                TuplesKt.to("allow_non_poi_overlaps", allow_non_poi_overlaps),
                TuplesKt.to("overlap_detection_scale", overlap_detection_scale)
        ));
    }
}
