/*
 * Stand-in for the support SDK's (com.zendesk) CollectionUtils, with the one member the settings
 * models call: copyOf gives a new list with the same items, an empty one for null.
 */
package com.zendesk.util;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
