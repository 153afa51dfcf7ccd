/*
 * KeyMarker with no fields; its instances carry no data.
 */
package com.sysator.mi9.k.loaders;

import com.sysator.mi9.json.KeyMarker;

public final class EmptyProvider implements KeyMarker {
    public EmptyProvider() {
    }
}
