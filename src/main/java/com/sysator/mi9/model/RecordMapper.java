/*
 * Converts CatalogItems into an ItemList of NavigationState records, then serializes such a list
 * to a JSON array string using DataJson's Gson.
 */
package com.sysator.mi9.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import com.sysator.mi9.keys.CatalogItem;
import com.sysator.activation.network.ItemList;
import com.sysator.mi9.route.data.NavigationState;
import com.sysator.mi9.json.JsonFieldMapper;

import java.util.ArrayList;
import java.util.List;

public final class RecordMapper {
    private static final JsonParser JSON_PARSER = new JsonParser();

    public static final ItemList toEntities(List catalogItems, String otherText) {
        // The capacity taken from collectionSizeOrDefault over the input and 10 only presizes the list.
        ArrayList navigationStates = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) catalogItems, 10));
        for (CatalogItem buttonItem : (List<CatalogItem>) catalogItems) {
            // Copies each field in order and inserts the same otherText for every item between
            // enabled and description; an element that is not a CatalogItem throws ClassCastException.
            navigationStates.add(new NavigationState(buttonItem.title, buttonItem.subtitle, buttonItem.imageUrl, buttonItem.count, buttonItem.category, buttonItem.index, buttonItem.expiresAt, buttonItem.updatedAt, buttonItem.code, buttonItem.visible, buttonItem.enabled, otherText, buttonItem.description, buttonItem.thumbnailUrl, buttonItem.author, buttonItem.source, buttonItem.reference, buttonItem.locale));
        }
        return new ItemList(navigationStates);
    }

    public static final String toJsonArray(ItemList itemList) {
        JsonArray jsonArray = new JsonArray();
        for (NavigationState entity : (List<NavigationState>) itemList.getItems()) {
            // Each entity is encoded to text and parsed again, so the array holds JSON elements
            // rather than quoted strings; an empty list gives [].
            jsonArray.add(JSON_PARSER.parse(JsonFieldMapper.toJsonEncoded(DataJson.gson(), entity)));
        }
        return jsonArray.toString();
    }
}
