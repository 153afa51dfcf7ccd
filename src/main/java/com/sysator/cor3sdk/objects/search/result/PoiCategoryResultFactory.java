/*
 * Builds a PoiCategory from a positional JSON array rather than a keyed object: text, category,
 * three flags and a parent id.
 */
package com.sysator.cor3sdk.objects.search.result;

import com.sysator.cor3sdk.format.JsonArray2;
import java.util.List;

public final class PoiCategoryResultFactory {

    public final static PoiCategoryResultFactory instance = new PoiCategoryResultFactory();

    /**
     * No field list is given, since category entries have no named keys.
     */
    private final static ResultDescriptor schema = new ResultDescriptor(ResultType.POI_CATEGORY, (List) null);

    private PoiCategoryResultFactory() {
    }

    public static final ResultDescriptor getSchema() {
        return schema;
    }

    public static final PoiCategory parse(String locationId, JsonArray2 jsonResult) {

        // Category entries are read by position
        String text = jsonResult.getString(0);
        String category = jsonResult.getString(1);
        boolean isGroup = jsonResult.getBoolean(2);
        boolean isMainCategory = jsonResult.getBoolean(3);
        boolean hasVisibleChildren = jsonResult.getBoolean(4);
        long parentCategoryId = jsonResult.getLong(5);

        // Categories carry no rank, so Long.MAX_VALUE is always passed as the accuracy.
        return new PoiCategory(locationId, Long.MAX_VALUE, text, category, isGroup, isMainCategory,
                hasVisibleChildren, parentCategoryId);
    }

}
