/*
 * Abstract StatusMarker base; the byte constructor argument is accepted but ignored.
 */
package com.sysator.mi9.placeselection.lambdas;

import com.sysator.mi9.e.state.StatusMarker;

public abstract class AbstractItem implements StatusMarker {
    private AbstractItem() {}

    public AbstractItem(byte marker) {
        this();
    }
}
