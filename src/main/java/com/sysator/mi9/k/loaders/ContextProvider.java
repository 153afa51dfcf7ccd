/*
 * Carries one Android Context as a KeyMarker, kept exactly as passed in.
 */
package com.sysator.mi9.k.loaders;

import android.content.Context;

import com.sysator.mi9.json.KeyMarker;

public final class ContextProvider implements KeyMarker {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }
}
