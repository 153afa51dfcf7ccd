/*
 * Abstract pool with a name and a list of items, which getMinValue reads as PageCache objects.
 */
package com.sysator.mi9.sync;

import java.util.Iterator;
import java.util.List;

public abstract class TaskPool {
    private TaskPool() {
    }

    // The byte parameter only marks the constructor that subclasses may call.
    public TaskPool(byte b) {
        this();
    }

    /**
     * Returns the smallest maxAgeMillis among the items and keeps the first one on ties. For items
     * with 500, 200 and 300, it returns 200. The list must be non-empty and hold only PageCache
     * objects; otherwise the cast or the final field read throws.
     */
    public final long getMinValue() {
        Iterator<PageCache> it = getItems().iterator();
        Object next = null;
        if (it.hasNext()) {
            next = it.next();
            if (it.hasNext()) {
                long min = ((PageCache) next).maxAgeMillis;
                do {
                    Object candidate = it.next();
                    long value = ((PageCache) candidate).maxAgeMillis;
                    if (min > value) {
                        next = candidate;
                        min = value;
                    }
                } while (it.hasNext());
            }
        }
        return ((PageCache) next).maxAgeMillis;
    }

    public abstract List<PageCache> getItems();

    public abstract String getName();
}
