/*
 * Presents a bare position as a search result that flags itself as the user's location, with
 * unknown accuracy and no POI kind.
 */
package com.sysator.common.services.location;

public final class MyLocation extends SearchResult {
    private MyLocation() {
        this(null);
    }

    public MyLocation(GeoPoint geoPoint) {
        // The name embeds the point's text, for example "myLocation-40.500000, -8.250000"; the
        // private constructor passes null, which gives "myLocation-null".
        super(LocationProvider.UNKNOWN, "myLocation-" + geoPoint, null);
        this.rawPosition = geoPoint;
        this.position = geoPoint;
    }

    @Override
    public final Accuracy getAccuracy() {
        return Accuracy.UNKNOWN;
    }

    @Override
    public final PoiKind getPoiKind() {
        return PoiKind.NOT_SET;
    }

    @Override
    public final boolean isMyLocation() {
        return true;
    }
}
