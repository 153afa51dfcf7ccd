/*
 * A POI layer that also creates categories, each returned as a PoiCategoryImpl whose parent is
 * this layer and whose channel is the same one.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;

public final class PoiCategoriesImpl extends PoiLayerBase implements PoiCategories {
    public PoiCategoriesImpl(Scoped parent, String name, Channel bridge) {
        super(parent, name, bridge);
    }

    @Override
    public PoiCategory createCategory(String category) {
        // A false reply yields null rather than an exception, unlike createStatsObserver. The
        // category name is reused as the child object's name.
        return callBoolean("CreateCategory", new JsonString(category), 254)
                ? new PoiCategoryImpl(this, category, getBridge())
                : null;
    }
}
