/*
 * A postal-code result, fixed to type ZIP_CODE with POSTAL_CODE accuracy.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;

import java.util.List;

public final class ZipCodeResult extends GeocodeResult {
    public ZipCodeResult(String id, String title, String localizedTitle, String shortTitle, List<String> tags, String addressSummary, String extraInfo, Long distance, GeoPoint location, Float accuracy) {
        // Same slots and same 4864 mask as SettlementResult: localizedName becomes null and the
        // POI kind becomes ADDRESS.
        super(id, title, localizedTitle, PlaceType.ZIP_CODE, shortTitle, tags, addressSummary, extraInfo, null, distance, Accuracy.POSTAL_CODE, null, location, accuracy, 4864);
    }
}
