/*
 * Declares the operations on a searchable index: creating or loading an index, creating and
 * fetching categories, adding, updating, fetching and removing items, and searching items by text,
 * location, identifier or category filters. IndexManager implements it by turning each operation
 * into a named remote call.
 */
package com.sysator.cor3sdk.objects.index;

import com.sysator.cor3sdk.format.Coordinate;

import io.a.b_2;
import io.a.f_2;
import io.a.x;

import java.util.List;

import org.json.JSONObject;

public interface IndexApi {
    x<IndexCategory> createCategory(String id);

    x<String> createIndex(String name);

    x<IndexedItem> addItem(String categoryName, IndexCategory category, Coordinate coordinate, JSONObject data, String tileString);

    b_2 updateItem(String id, IndexCategory category, Coordinate coordinate, JSONObject data, String tileString);

    f_2<IndexCategory> getCategories(List<String> ids);

    f_2<IndexedItem> getItems(List<String> ids);

    b_2 removeItem(String id);

    x<String> loadIndex(String indexPath);

    /**
     * The boxed Boolean and Integer let callers pass null to leave those options unset, and
     * IndexManager then omits them from the request.
     */
    f_2<IndexedItem> search(
            String filter,
            Coordinate referenceLocation,
            List<String> filterIds,
            List<IndexCategory> filterCategories,
            List<String> searchFields,
            Boolean wordFullMatch,
            Integer maxDistance
    );
}
