/*
 * Turns the identifier string from an AddItem reply into an IndexedItem, reusing the coordinate,
 * category and data that addItem captured when it built this instance. Distance and rank stay null
 * because only the identifier comes from the reply.
 */
package com.sysator.cor3sdk.objects.index;

import com.sysator.cor3sdk.format.Coordinate;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class ItemBuilder<T, R> implements Function {
    final Coordinate coordinate;
    final IndexCategory category;
    final JSONObject data;

    ItemBuilder(Coordinate coordinate, IndexCategory category, JSONObject data) {
        this.coordinate = coordinate;
        this.category = category;
        this.data = data;
    }

    @Override
    public final Object apply(Object it) {
        String id = (String)it;
        return new IndexedItem(id, this.coordinate, this.category != null ? this.category.id : null, null, null, this.data);
    }
}
