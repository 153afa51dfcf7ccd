/*
 * Converts between ContentItem and CatalogItem by reading each public field of one and passing it
 * to the other's constructor, with no conversion, defaulting or validation, and maps a whole list
 * through toCatalogItem. The two directions mirror each other, so a field added to either class
 * has to be carried through both methods.
 */
package com.sysator.mi9.cache.model;

import com.sysator.mi9.auth.model.ContentItem;
import com.sysator.mi9.keys.CatalogItem;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class ModelMapper {
    public static final ContentItem toContentItem(CatalogItem catalogItem) {
        long id = catalogItem.id;
        List entries = catalogItem.entries;
        int type = catalogItem.type;
        String name = catalogItem.name;
        String title = catalogItem.title;
        String subtitle = catalogItem.subtitle;
        String description = catalogItem.description;
        int position = catalogItem.position;
        long startTime = catalogItem.startTime;
        long endTime = catalogItem.endTime;
        String reference = catalogItem.reference;
        boolean enabled = catalogItem.enabled;
        // ContentItem's constructor takes type and name right after entries. The String fields and
        // the int fields sit next to each other, so a misordered argument still compiles.
        return new ContentItem(id, entries, type, name, title, subtitle, description, position, startTime, endTime, reference, enabled, catalogItem.visible, catalogItem.label, catalogItem.category, catalogItem.source, catalogItem.link, catalogItem.code, catalogItem.extra, catalogItem.note);
    }

    public static final CatalogItem toCatalogItem(ContentItem contentItem) {
        long id = contentItem.id;
        List entries = contentItem.entries;
        int type = contentItem.type;
        String name = contentItem.name;
        String title = contentItem.title;
        String subtitle = contentItem.subtitle;
        String description = contentItem.description;
        int position = contentItem.position;
        long startTime = contentItem.startTime;
        long endTime = contentItem.endTime;
        String reference = contentItem.reference;
        boolean enabled = contentItem.enabled;
        // CatalogItem's constructor takes title, subtitle, description and position before name
        // and type, so the locals cannot be passed in the order used for ContentItem.
        return new CatalogItem(id, entries, title, subtitle, description, position, name, type, startTime, endTime, reference, enabled, contentItem.visible, contentItem.label, contentItem.category, contentItem.source, contentItem.link, contentItem.code, contentItem.extra, contentItem.note);
    }

    public static final List<CatalogItem> toCatalogItems(List<ContentItem> list) {
        // collectionSizeOrDefault gives list.size() for any Collection, so the result is presized
        // exactly; 10 is only its fallback for other iterables. An empty list yields an empty
        // list, and input order is kept.
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ContentItem item : list) {
            arrayList.add(toCatalogItem(item));
        }
        return (List) arrayList;
    }
}
