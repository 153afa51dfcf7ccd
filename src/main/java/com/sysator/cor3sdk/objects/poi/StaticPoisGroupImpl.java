/*
 * A base POI layer bound to the fixed remote name StaticPoisGroup, so callers supply only a parent
 * and a channel.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;

public final class StaticPoisGroupImpl extends PoiLayerBase implements StaticPoisGroup {

    public StaticPoisGroupImpl(Scoped parent, Channel bridge) {
        super(parent, "StaticPoisGroup", bridge);
    }
}
