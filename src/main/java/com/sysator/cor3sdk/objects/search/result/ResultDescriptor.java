/*
 * Which fields, in which order, the engine writes in the Add lines of one result type: the
 * schema sent with Search.SetOutputFormat and used to decode those lines.
 */
package com.sysator.cor3sdk.objects.search.result;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class ResultDescriptor implements Serializable {
    public final ResultType type;
    public final List<? extends ResultKey> keys;

    public ResultDescriptor(ResultType type, List<? extends ResultKey> keys) {
        this.type = type;
        this.keys = keys;
    }

    public ResultDescriptor(ResultType type, ResultKey[] keys) {
        this(type, Arrays.asList(keys));
    }

    @Override
    public String toString() {
        return type + ":" + keys;
    }
}
