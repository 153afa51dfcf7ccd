/*
 * A POI search result whose base fields come from the constructor, with an optional category and
 * PoiDetails attached on top. When details are present, the constructor copies their websites
 * (the engine's urls) and first description onto the result; the engine's detail array has no
 * phones or e-mails, so those stay empty. All fields are final, so withCategory and
 * copyWith build a new instance with the same base values and a new category or new details.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.PoiDetails;

import java.util.Collection;
import java.util.List;

public final class PoiResult extends GeocodeResult {

    public final PoiCategoryResult category;
    public final PoiDetails filters;
    public final String poiCode;

    public PoiResult(
            String id,
            String localizedDescription,
            String localizedName,
            String name,
            List<String> street,
            String streetShort,
            String extraInfo,
            Long distance,
            GeoPoint location,
            Float accuracy,
            PoiCategoryResult category,
            PoiDetails filters,
            String poiCode
    ) {
        // Mask 768 (0x200|0x100) nulls only localizedName. Unlike the other results, the POI kind
        // stays PoiKind.PLACE, and the accuracy level is POI.
        super(
                id,
                localizedDescription,
                localizedName,
                PlaceType.POI,
                name,
                street,
                streetShort,
                extraInfo,
                null,
                distance,
                Accuracy.POI,
                PoiKind.PLACE,
                location,
                accuracy,
                768
        );
        this.category = category;
        this.filters = filters;
        this.poiCode = poiCode;

        // The list is cleared before filling, so it holds exactly the details' entries.
        if (filters != null) {
            this.websites.clear();
            this.websites.addAll((Collection) filters.urls);

            this.description = filters.descriptions.isEmpty() ? null : filters.descriptions.get(0);
        }
    }

    @Override
    public final String getCategoryName() {
        // Null when no category is attached, which is the case for results coming straight from
        // PoiFactory.
        return category != null
                ? category.getDisplayName()
                : null;
    }

    @Override
    public final String getPoiCode() {
        return poiCode;
    }

    public final PoiResult withCategory(PoiCategoryResult category) {
        // Keeps the current details, so the new instance copies websites and description from
        // them again.
        return copyWith(category, filters);
    }

    public final PoiResult copyWith(
            PoiCategoryResult category,
            PoiDetails filters
    ) {
        // getExtraInfo reads the iso3166_2 slot that the constructor filled from extraInfo, so the
        // value carries over. localizedName is not passed, but the 768 mask nulls it anyway.
        return new PoiResult(
                getId(),
                localizedInfo,
                title,
                getName(),
                getStreets(),
                getStreetShort(),
                getExtraInfo(),
                distance,
                location,
                accuracy,
                category,
                filters,
                poiCode
        );
    }
}
