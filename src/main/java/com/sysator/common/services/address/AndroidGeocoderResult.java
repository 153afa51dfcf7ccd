/*
 * A result built from the Android Geocoder fallback and tagged ANDROID_GEOCODER. Whatever the
 * address was, its POI kind is always ADDRESS and its accuracy level always Accuracy.GOOGLE.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;

import java.io.Serializable;

public final class AndroidGeocoderResult extends SearchResult implements Serializable {
    public AndroidGeocoderResult(String id, String displayName, GeoPoint location, Float accuracy, String addressSummary) {
        super(LocationProvider.ANDROID_GEOCODER, id, displayName);
        // location, accuracy and addressSummary are SearchResult fields, filled in after the super
        // constructor.
        this.location = location;
        this.accuracy = accuracy;
        this.addressSummary = addressSummary;
    }

    @Override
    public final PoiKind getPoiKind() {
        return PoiKind.ADDRESS;
    }

    @Override
    public final Accuracy getAccuracyLevel() {
        return Accuracy.GOOGLE;
    }
}
