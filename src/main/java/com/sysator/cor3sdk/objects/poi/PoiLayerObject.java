/*
 * Marks the POI layers that PoiManager.createPoiLayer returns; it adds nothing to PoiLayer.
 */
package com.sysator.cor3sdk.objects.poi;

public interface PoiLayerObject extends PoiLayer {
}
