/*
 * A place found by a place-search provider: a search result with its position, its distance from
 * the search centre, the kind of result it answers, the search intent and its order in the list.
 */
package com.sysator.common.places.base;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;

public abstract class PlaceBase extends SearchResult {

    /** The kinds of result a place query asks for. */
    public enum ResultType {PLACE}

    public final Float distance;
    public final ResultType resultType;
    public final String intent;
    public final int order;

    protected PlaceBase(LocationProvider provider, String id, GeoPoint position, Float distance,
                        ResultType resultType, String intent, int order) {
        super(provider, id, null);
        this.position = position;
        this.distance = distance;
        this.resultType = resultType;
        this.intent = intent;
        this.order = order;
    }

    protected PlaceBase(PlaceBase src) {
        super(src);
        this.distance = src.distance;
        this.resultType = src.resultType;
        this.intent = src.intent;
        this.order = src.order;
    }

    @Override
    public Float getDistance() {
        return distance;
    }
}
