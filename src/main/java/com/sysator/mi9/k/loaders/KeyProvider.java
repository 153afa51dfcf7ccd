/*
 * KeyMarker carrying one RouteDetails key, stored as given without checks.
 */
package com.sysator.mi9.k.loaders;

import com.sysator.mi9.json.KeyMarker;
import com.sysator.mi9.keys.base.RouteDetails;

public final class KeyProvider implements KeyMarker {
    public final RouteDetails key;

    public KeyProvider(RouteDetails key) {
        this.key = key;
    }
}
