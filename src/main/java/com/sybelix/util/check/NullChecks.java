/*
 * Provides a null check that hands the checked object back to the caller.
 */
package com.sybelix.util.check;

import java.util.Objects;

public final class NullChecks {

    public static <T> T checkNotNull(final T object, final String message) {
        Objects.requireNonNull(object, message);
        return object;
    }

}
