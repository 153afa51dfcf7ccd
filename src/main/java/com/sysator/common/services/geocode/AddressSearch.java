/*
 * Looks up one formatted address. search() sends it to SearchApi.searchByFields around the scope
 * point and sorts the hits. Any error is turned into an empty list. An empty list, whether from no
 * hits or from that error, starts a second lookup through the Android Geocoder. Those addresses
 * are converted against the same scope and sorted with a separate comparator.
 */
package com.sysator.common.services.geocode;

import android.location.Address;
import android.location.Geocoder;

import com.sysator.app.App;
import com.sysator.common.services.ResultComparators;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.address.AddressConverter;
import com.sysator.common.services.address.AndroidGeocoderResult;
import com.sysator.cor3sdk.objects.search.SearchService;
import com.sysator.f.flow.RxConversions;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;

public final class AddressSearch {

    private final SearchApi api;
    private final String formattedAddress;
    /**
     * Used twice: as the centre of the backend search and again when geocoder addresses are
     * converted into results.
     */
    private final GeoPoint scope;

    public AddressSearch(SearchApi searchApi, GeoPoint scopePoint, String address) {
        api = searchApi;
        formattedAddress = address;
        scope = scopePoint;
    }

    public final Observable<SearchResult> search() {
        // Only FORMATTED_ADDRESS is set, so the whole address string goes in one field and no
        // other AddressField is sent.
        final Map<SearchService.AddressField, String> params = new HashMap<>();
        params.put(SearchService.AddressField.FORMATTED_ADDRESS, formattedAddress);
        // The order matters. emptyOnError comes before geocodeFallback, so a failed search ends in
        // the fallback path and not in the subscriber.
        return RxConversions.fromFlowable(api.searchByFields(scope, params))
                .toList()
                .doOnNext(AddressSearch::sortResults)
                .onErrorReturn(AddressSearch::emptyOnError)
                .flatMap(results -> geocodeFallback(results));
    }

    private static void sortResults(List results) {
        // Sorts the list in place, so the list handed in must be mutable.
        Collections.sort(results, ResultComparators.forResults());
    }

    private static List<SearchResult> emptyOnError(Throwable throwable) {
        // The throwable is dropped, so a failed search and one that found nothing reach
        // geocodeFallback in the same way.
        return Collections.emptyList();
    }

    // Falls back to the Android geocoder when the search found nothing
    private Observable<SearchResult> geocodeFallback(List results) {
        // Any backend hit is emitted as it is; for example, one hit means the geocoder is never
        // queried.
        if (results.size() > 0) {
            return Observable.from((List<SearchResult>) results);
        } else {
            // The query is copied into a local before the lambda captures it.
            final String query = this.formattedAddress;
            // Each Address is converted with toResult and cast to SearchResult, then the list is
            // sorted with the geocoder comparator.
            return Observable.defer(() -> geocodeByName(query)).map(address -> toResult(address))
                    .cast(SearchResult.class)
                    .toList()
                    .doOnNext(result -> sortGeocoderResults(result))
                    .flatMap(results2 -> Observable.from(results2));
        }
    }

    private static Observable<Address> geocodeByName(final String query) {
        // A new Geocoder is created on each call with the app context and the default locale, so
        // results follow the device locale.
        final Geocoder geocoder = new Geocoder(App.getContext(), Locale.getDefault());
        try {
            // At most 5 addresses are requested, and getFromLocationName blocks while it looks
            // them up.
            return Observable.from(geocoder.getFromLocationName(query, 5));
        } catch (IOException ioe) {
            // An IOException is not passed on as an error; an empty stream is returned in its place.
            return Observable.empty();
        }
    }

    private AndroidGeocoderResult toResult(Address address) {
        // Uses the same scope point that was sent to searchByFields.
        return AddressConverter.convert(address, scope);
    }

    private static void sortGeocoderResults(List results) {
        Collections.sort(results, ResultComparators.forGeocoder());
    }
}
