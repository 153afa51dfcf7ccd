/*
 * Returns the first element of a list; an empty list throws IllegalArgumentException with a
 * message instead of an index error.
 */
package com.sysator.util;

import java.util.List;

public final class ListUtils {
    public static <E> E head(List<E> list) {
        if (!list.isEmpty()) {
            return list.get(0);
        }
        throw new IllegalArgumentException("Trying to get the head of an empty list");
    }
}
