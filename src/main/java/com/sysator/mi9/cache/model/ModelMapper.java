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
        long id = catalogItem.createdAt;
        List entries = catalogItem.items;
        int type = catalogItem.index;
        String name = catalogItem.category;
        String title = catalogItem.title;
        String subtitle = catalogItem.subtitle;
        String description = catalogItem.imageUrl;
        int position = catalogItem.count;
        long startTime = catalogItem.expiresAt;
        long endTime = catalogItem.updatedAt;
        String reference = catalogItem.code;
        boolean enabled = catalogItem.visible;
        // ContentItem's constructor takes type and name right after entries. The String fields and
        // the int fields sit next to each other, so a misordered argument still compiles.
        return new ContentItem(id, entries, type, name, title, subtitle, description, position, startTime, endTime, reference, enabled, catalogItem.enabled, catalogItem.description, catalogItem.thumbnailUrl, catalogItem.author, catalogItem.source, catalogItem.reference, catalogItem.locale, catalogItem.region);
    }

    public static final CatalogItem toCatalogItem(ContentItem contentItem) {
        long id = contentItem.itemId;
        List entries = contentItem.children;
        int type = contentItem.level;
        String name = contentItem.heading;
        String title = contentItem.subtitle;
        String subtitle = contentItem.imageUrl;
        String description = contentItem.link;
        int position = contentItem.position;
        long startTime = contentItem.createdAt;
        long endTime = contentItem.updatedAt;
        String reference = contentItem.type;
        boolean enabled = contentItem.visible;
        // CatalogItem's constructor takes title, subtitle, description and position before name
        // and type, so the locals cannot be passed in the order used for ContentItem.
        return new CatalogItem(id, entries, title, subtitle, description, position, name, type, startTime, endTime, reference, enabled, contentItem.enabled, contentItem.label, contentItem.description, contentItem.footer, contentItem.header, contentItem.icon, contentItem.color, contentItem.tag);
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
