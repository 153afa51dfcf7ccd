/*
 * A POI layer that can also create named categories of POI objects.
 */
package com.sysator.cor3sdk.objects.poi;

public interface PoiCategories extends PoiLayer {
    PoiCategory createCategory(String category);
}
