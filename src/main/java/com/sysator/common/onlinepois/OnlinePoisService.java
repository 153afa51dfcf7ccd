/*
 * Online POI search around a location and the details of one POI by id.
 */
package com.sysator.common.onlinepois;

import com.sysator.common.places.base.Query;
import com.sysator.common.services.location.GeoPoint;

import java.util.List;

import io.reactivex.Single;

public interface OnlinePoisService {
    Single<List<OnlinePoisSearchResult>> search(Query query, GeoPoint location);

    Single<OnlinePoisDetailsResult> details(String id);
}
