/*
 * Converts between Place and PageDetails in both directions by passing sixteen values positionally
 * to the other type's constructor.
 */
package com.sysator.mi9.channelsetting;

import com.sysator.mi9.conversion.dao.PageDetails;
import com.sysator.mi9.keys.base.Place;

public final class ChannelSettingMapper {

    /**
     * Arguments follow the PageDetails constructor order, so reordering either side compiles only
     * where types match, and then silently moves values between fields; a null Place throws
     * NullPointerException at the first field access.
     */
    public static final PageDetails toChannelSettingDto(Place model2) {
        return new PageDetails(
                model2.ident,
                model2.label,
                model2.street,
                model2.city,
                model2.region,
                model2.country,
                model2.postalCode,
                model2.phone,
                model2.website,
                model2.email,
                model2.rating,
                model2.notes,
                model2.active,
                model2.verified,
                model2.updated,
                model2.token
        );
    }

    /**
     * Builds a Place from PageDetails in the same positional way, so the argument order here must
     * track the Place constructor; a null argument fails at the first field read.
     */
    public static final Place toChannelSettingModel(PageDetails pageDetails) {
        return new Place(
                pageDetails.id,
                pageDetails.title,
                pageDetails.description,
                pageDetails.imageUrl,
                pageDetails.thumbnailUrl,
                pageDetails.category,
                pageDetails.author,
                pageDetails.source,
                pageDetails.language,
                pageDetails.country,
                pageDetails.rating,
                pageDetails.status,
                pageDetails.favorite,
                pageDetails.visited,
                pageDetails.updatedAt,
                pageDetails.cacheKey
        );
    }

}
