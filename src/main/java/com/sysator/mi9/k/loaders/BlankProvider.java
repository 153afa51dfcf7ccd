/*
 * Stateless KeyMarker with no fields; every instance carries nothing.
 */
package com.sysator.mi9.k.loaders;

import com.sysator.mi9.json.KeyMarker;

public final class BlankProvider implements KeyMarker {
    public BlankProvider() {
    }
}
