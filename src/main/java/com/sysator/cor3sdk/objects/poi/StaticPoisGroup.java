/*
 * Marks the static POI group; it adds nothing to PoiLayer.
 */
package com.sysator.cor3sdk.objects.poi;

public interface StaticPoisGroup extends PoiLayer {
}
