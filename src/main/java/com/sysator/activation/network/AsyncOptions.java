/*
 * Serializable model with one integer field, which Gson writes under the JSON key "async". The
 * public constructor takes its value from Life.life(4). Equality and hash depend
 * only on that integer, so two instances built the same way compare equal.
 */
package com.sysator.activation.network;

import com.google.gson.annotations.SerializedName;

import com.sysator.mi9.json.provider.util.api.core.Life;
import com.sysator.activation.network.base.BaseModel;

public final class AsyncOptions extends BaseModel {
    @SerializedName("async")
    private final int asyncMode;

    public AsyncOptions() {
        this(Life.life(4));
    }

    private AsyncOptions(int asyncMode) {
        super((byte) 0);
        this.asyncMode = asyncMode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AsyncOptions)) {
            return false;
        }
        AsyncOptions options = (AsyncOptions) other;
        return asyncMode == options.asyncMode;
    }

    @Override
    public final int hashCode() {
        // The int itself serves as the hash, which stays consistent with equals.
        return asyncMode;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
