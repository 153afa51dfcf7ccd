/*
 * The contract for a remote POI layer. It can switch category visibility with or without the
 * category hierarchy, create a named stats observer, and set how its icons may overlap.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.Scoped;

import java.util.Map;

public interface PoiLayer extends Scoped {
    void setCategoriesVisibility(Map<String, Boolean> visibility);

    void setCategoriesVisibilityWithoutHierarchy(Map<String, Boolean> visibility);

    PoisStatsSource createStatsObserver(String statsObserver);

    void setOverlapOptions(boolean hide_content, boolean allow_poi_overlaps, boolean allow_non_poi_overlaps, float overlap_detection_scale, Integer max_zoom_level);
}
