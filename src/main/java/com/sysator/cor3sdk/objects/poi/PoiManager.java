/*
 * The contract for the remote POI manager. It creates layers and category sets, picks the
 * attenuation curve, gives access to the static POI group and removes layers by name.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.Scoped;

public interface PoiManager extends Scoped {
    PoiLayerObject createPoiLayer(String name, String textureId);

    PoiCategories createCategories(String categories);

    void setAttenuation(AttenuationType type);

    StaticPoisGroup getStaticPoisGroup();

    void removeLayer(String layer);

    enum AttenuationType {
        LINEAR("linear"), LINEAR_ATTENUATED("linear_attenuated");

        /**
         * The text form of each attenuation type, kept apart from the constant name, e.g.
         * LINEAR_ATTENUATED carries "linear_attenuated".
         */
        final String label;

        AttenuationType(String innerLabel) {
            label = innerLabel;
        }
    }
}
