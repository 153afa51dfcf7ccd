/*
 * Implements the index operations as calls on a remote object named IndexManager over the given
 * channel, turning each operation into a named call with identifier and parameter arguments.
 * Create and add replies pass through small mapper classes that keep only the payload string; for
 * categories and items, that string is then wrapped in a model object built from the caller's own
 * inputs. Fetch and search replies share one path: a typed reply goes to toPublisher, and any
 * other reply has its payload array parsed into a category inline or into an item by toItem.
 */
package com.sysator.cor3sdk.objects.index;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonObject2;
import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public final class IndexManager extends RemoteObject implements IndexApi {

    public IndexManager(Channel parent) {
        super("IndexManager", parent);
    }

    @Override
    public final Single<String> createIndex(String indexPath) {
        // CreateIndex is sent with the path and an empty JSON object serialized as "{}" as its
        // options; CreateIndexMapper then keeps only the payload string of the reply.
        return callObservable("CreateIndex", indexPath, new JSONObject().toString()).map(CreateIndexMapper.INSTANCE);
    }

    @Override
    public final Single<String> loadIndex(String indexPath) {
        // LoadIndex sends only the path, and its reply is reduced to the payload string just as in
        // createIndex.
        return callObservable("LoadIndex", indexPath).map(LoadIndexMapper.INSTANCE);
    }

    @Override
    public final Single<IndexCategory> createCategory(String id) {
        // The params map stays empty, but it is still sent so the call carries an options argument
        // after the identifier.
        final Map<String, Object> params = new HashMap<>();
        // CreateCategoryMapper returns the payload string, and CategoryBuilder casts its input to
        // String and wraps it in an IndexCategory with null data.
        return callObservable("CreateCategory", new JsonString(id), params)
            .map(CreateCategoryMapper.INSTANCE)
            .map(new CategoryBuilder<>());
    }

    @Override
    public final Flowable<IndexCategory> getCategories(List<String> identifiers) {
        // All identifiers travel as one JSON array; each reply is either handed to toPublisher or
        // read as one category.
        return callSingle("GetCategories", JsonArray2.fromStrings(identifiers)).flatMap(
            (Function)(result) -> {
                final JsonParser2 response = (JsonParser2) result;
                // A typed reply is judged only by its status in toPublisher, so it never produces
                // a category.
                if (response.isTyped()) {
                    return IndexManager.toPublisher(response);
                }

                final JsonArray2 array = response.getPayloadArray();
                // The payload array holds the identifier at index 0 and an attribute object that
                // getObject reads.
                final String id = array.getString(0);
                final JsonObject2 obj = array.getObject();
                JSONObject data = null;
                // A missing object, a missing data field and unparsable data all leave data null,
                // so the caller gets a category with null data rather than an error; toItem
                // instead throws in the same situation.
                if (obj != null) {
                    final String dataString = obj.getString("data");
                    if (dataString != null) {
                        try {
                            data = new JSONObject(dataString);
                        } catch (JSONException e) {
                            // unparsable data is treated as missing
                        }
                    }
                }

                // The cast makes the single-value result match the Publisher return type that the
                // typed branch also uses.
                return (Publisher<? extends IndexCategory>) Flowable.just(new IndexCategory(id, data));
            }
        );
    }

    @Override
    public final Single<IndexedItem> addItem(String id, final IndexCategory category, final Coordinate coordinate, final JSONObject data, String tileString) {
        final Map<String, Object> params = new HashMap<>();
        // location and data are always sent, and data.toString() runs before any call, so data
        // must not be null.
        params.put("location", coordinate);
        params.put("data", data.toString());
        // The category and the tile string are optional: a null leaves the key out of params
        // entirely instead of sending a null value.
        if (category != null) {
            params.put("category_identifier", new JsonString(category.id));
        }
        if (tileString != null) {
            params.put("texture", tileString);
        }

        // AddItemMapper reduces the reply to a string that ItemBuilder uses as the item
        // identifier; the coordinate, category and data come from this request, not from values
        // read back from the index.
        return callObservable("AddItem", new JsonString(id), params).map(AddItemMapper.INSTANCE).map(new ItemBuilder<>(
                coordinate,
                category,
                data
        ));
    }

    @Override
    public final Completable updateItem(String id, IndexCategory category, final Coordinate coordinate, final JSONObject data, String tileString) {
        // Builds exactly the same params as addItem, with the same null rules, but sends
        // UpdateItem through callCompletable and builds no item.
        final Map<String, Object> params = new HashMap<>();
        params.put("location", coordinate);
        params.put("data", data.toString());
        if (category != null) {
            params.put("category_identifier", new JsonString(category.id));
        }
        if (tileString != null) {
            params.put("texture", tileString);
        }

        return callCompletable("UpdateItem", new JsonString(id), params);
    }

    @Override
    public final Completable removeItem(String id) {
        // Only the identifier is sent, wrapped as a JsonString like the other identifier-keyed
        // calls.
        return callCompletable("RemoveItem", new JsonString(id));
    }

    @Override
    public final Flowable<IndexedItem> getItems(List<String> identifiers) {
        // Reply handling matches getCategories, except that a payload reply is parsed by toItem,
        // which throws where getCategories would yield null data.
        return callSingle("GetItems", JsonArray2.fromStrings(identifiers)).flatMap((Function) (result) -> {
            final JsonParser2 response = (JsonParser2) result;
            return response.isTyped() ? IndexManager.toPublisher(response) : Flowable.just(toItem(response));
        });
    }

    /**
     * Parses one item reply, shared by getItems and search: the identifier sits at array index 0,
     * and category_identifier, distance, rank, location and data come from the attached object.
     */
    static IndexedItem toItem(JsonParser2 response) {
        final JsonArray2 array = response.getPayloadArray();
        final String id = array.getString(0);
        final JsonObject2 obj = array.getObject();
        final String categoryId = obj.getString("category_identifier");
        final Float distance = obj.getFloat("distance");
        // rank is read with 0L as its fallback argument, while distance is kept as a boxed Float.
        final long rank = obj.getLong("rank", 0L);
        final Coordinate coordinate = obj.getPoint("location");
        final String dataString = obj.getString("data");
        JSONObject data = null;
        if (dataString != null) {
            try {
                data = new JSONObject(dataString);
            } catch (JSONException e) {
                data = null;
            }
        }
        // A missing data field and unparsable data both reach here with data null, and the item is
        // rejected with an exception that quotes the raw string, so every item returned carries
        // data.
        if (data == null) {
            throw new RuntimeException("Error reading json, dataString =  " + dataString);
        }

        return new IndexedItem(id, coordinate, categoryId, distance, rank, data);
    }

    @Override
    public final Flowable<IndexedItem> search(
        String filter,
        Coordinate referenceLocation,
        List<String> filterIds,
        List<IndexCategory> filterCategories,
        List<String> searchFields,
        Boolean wordFullMatch,
        Integer maxDistance
    ) {
        // Only options the caller supplied go into params; each null argument leaves its key out.
        final HashMap<String, Object> params = new HashMap<>();
        if (referenceLocation != null) {
            params.put("location_reference", referenceLocation);
        }
        if (searchFields != null) {
            params.put("search_fields", JsonArray2.fromStrings(searchFields));
        }

        // Identifier filters and category filters are merged into one list, identifiers first and
        // then category ids, each wrapped as a JsonString; for example, ids ["a"] plus one
        // category with id "c" give filter_identifiers [a, c].
        final List<Object> filterIdentifiers = new ArrayList<>();

        if (filterIds != null) {
            for (String string : filterIds) {
                filterIdentifiers.add(new JsonString(string));
            }
        }
        if (filterCategories != null) {
            for (IndexCategory filterCategory : filterCategories) {
                filterIdentifiers.add(new JsonString(filterCategory.id));
            }
        }

        // An empty merged list, whether the inputs were null or empty, omits filter_identifiers
        // instead of sending an empty array.
        if (!filterIdentifiers.isEmpty()) {
            params.put("filter_identifiers", filterIdentifiers);
        }

        if (wordFullMatch != null) {
            params.put("word_full_match", wordFullMatch);
        }

        if (maxDistance != null) {
            params.put("max_distance", maxDistance);
        }

        // A null filter is sent as an empty string, so the call always has its text argument;
        // replies are handled exactly as in getItems.
        return callSingle("Search", filter == null ? "" : filter, params).flatMap((Function)(result) -> {
            final JsonParser2 response = (JsonParser2) result;
            return response.isTyped() ? IndexManager.toPublisher(response) : Flowable.just(toItem(response));
        });
    }

    // Completes empty when the status reports no error, otherwise fails with the status.
    public static final io.reactivex.Flowable toPublisher(JsonParser2 response) {
        // Every fetch and search lambda uses this for typed replies, and the error message embeds
        // the raw response input.
        if (response.isNoError()) {
            return Flowable.empty();
        } else {
            return Flowable.error((Throwable) new Exception("Status error: " + response.input));
        }
    }
}
