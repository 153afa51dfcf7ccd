/*
 * The contract for one remote POI category. It creates POI objects at a coordinate or from a file,
 * destroys them by id and sets the category's style.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.Scoped;

import io.reactivex.Single;

public interface PoiCategory extends Scoped {
    String createObject(Coordinate geolocation);

    boolean setStyle(CategoryParameters parameters);

    boolean destroyObject(String id);

    void destroyObjectAsync(String id);

    Single<String> createObjectFromFile(Coordinate geolocation,
            String filePath, int reserved, String label);
}
