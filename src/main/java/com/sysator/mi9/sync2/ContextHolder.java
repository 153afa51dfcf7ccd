/*
 * Carries one Android Context as a KeyMarker, stored as given without checks.
 */
package com.sysator.mi9.sync2;

import android.content.Context;

import com.sysator.mi9.json.KeyMarker;

public final class ContextHolder implements KeyMarker {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
