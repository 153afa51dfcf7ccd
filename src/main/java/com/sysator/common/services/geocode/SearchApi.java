/*
 * Declares the search backend the address code relies on. It has one-shot queries by text, POI
 * category, road, address fields or ids, plus observe methods for a scope, an address, a label and
 * a category. Place and POI queries come in plain and paged forms, and the paged form adds a page
 * index. AddressSearch calls searchByFields and wraps its return with RxConversions.fromFlowable.
 */
package com.sysator.common.services.geocode;

import com.sysator.common.services.search.SearchProvider;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.address.CrossingPlace;
import com.sysator.common.services.address.GeocodeResult;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.common.services.address.PoiResult;
import com.sysator.common.services.address.RoadResult;
import com.sysator.cor3sdk.objects.search.SearchService;
import com.sysator.cor3sdk.objects.search.result.ResultType;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface SearchApi extends SearchProvider {

    /**
     * A static helper that passes its three arguments straight to searchAddress on the given api
     * and returns that call's result unchanged.
     */
    final class Forwarder {

        public static Flowable forward(SearchApi searchApi, GeoPoint scope, List placeResultTypes) {
            return searchApi.searchAddress(scope, placeResultTypes);
        }
    }

    Flowable<List<SearchResult>> searchPlaces(GeoPoint location, String query, int radius);

    Flowable<List<SearchResult>> searchPlacesPaged(GeoPoint location, String query, int radius, int page);

    Flowable<PoiCategoryResult> searchCategory( PoiCategoryResult category, SearchService.VisibilityFilter filter);

    Flowable<SearchResult> searchAddress(GeoPoint scope, List<? extends ResultType> placeResultTypes);

    Flowable<List<PoiResult>> searchAmenities(GeoPoint scope, String query, int radius);

    Flowable<List<CrossingPlace>> searchByRoad(GeoPoint scope, RoadResult road, String crossingQuery);

    Flowable<List<PoiResult>> searchPois(GeoPoint scope, List<String> categories, String query, int radius);

    /**
     * Same as searchPoisPaged's base query, with a page index and an openDayAndTime string added.
     */
    Flowable<List<PoiResult>> searchPoisPaged(GeoPoint scope, List<String> categories, String query, int radius, int page, String openDayAndTime);

    /**
     * The map keys choose which address parts are searched; AddressSearch fills only
     * FORMATTED_ADDRESS.
     */
    Flowable<SearchResult> searchByFields(GeoPoint scope, Map<SearchService.AddressField, String> addressFields);

    Flowable<SearchResult> fetchById(List<String> ids);

    Single<GeocodeResult> observeScope(GeoPoint scope);

    Single<SearchResult> observeAddress(GeoPoint scope, List<? extends ResultType> placeResultTypes);

    Single<String> observeLabel(GeoPoint scope);

    Single<PoiCategoryResult> observeCategory(String id);

    Flowable<PoiCategoryResult> loadRootCategory();

    void clearCache();

    void flushCache();
}
