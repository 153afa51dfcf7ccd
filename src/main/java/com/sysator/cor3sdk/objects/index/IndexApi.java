/*
 * Declares the operations on a searchable index: creating or loading an index, creating and
 * fetching categories, adding, updating, fetching and removing items, and searching items by text,
 * location, identifier or category filters. IndexManager implements it by turning each operation
 * into a named remote call.
 */
package com.sysator.cor3sdk.objects.index;

import com.sysator.cor3sdk.format.Coordinate;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import org.json.JSONObject;

public interface IndexApi {
    Single<IndexCategory> createCategory(String id);

    Single<String> createIndex(String name);

    Single<IndexedItem> addItem(String categoryName, IndexCategory category, Coordinate coordinate, JSONObject data, String tileString);

    Completable updateItem(String id, IndexCategory category, Coordinate coordinate, JSONObject data, String tileString);

    Flowable<IndexCategory> getCategories(List<String> ids);

    Flowable<IndexedItem> getItems(List<String> ids);

    Completable removeItem(String id);

    Single<String> loadIndex(String indexPath);

    /**
     * The boxed Boolean and Integer let callers pass null to leave those options unset, and
     * IndexManager then omits them from the request.
     */
    Flowable<IndexedItem> search(
            String filter,
            Coordinate referenceLocation,
            List<String> filterIds,
            List<IndexCategory> filterCategories,
            List<String> searchFields,
            Boolean wordFullMatch,
            Integer maxDistance
    );
}
