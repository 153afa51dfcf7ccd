/*
 * Maps a COR3 PoiCategory to a PoiCategoryResult, copying name into both title arguments and
 * carrying the selectable and expandable flags.
 */
package com.sysator.common.services.address;

import com.sysator.cor3sdk.objects.search.result.PoiCategory;

public final class PoiCategoryFactory {

    public static final PoiCategoryFactory instance = new PoiCategoryFactory();

    private PoiCategoryFactory() {
    }

    public static PoiCategoryResult fromCategory(PoiCategory category) {
        return new PoiCategoryResult(
                category.id,
                category.name,
                category.name,
                category.selectable,
                category.expandable
        );
    }
}
