/*
 * Abstract list item base that adds PrimaryStatus and Observer to AbstractItem; both constructors
 * end up passing a zero marker upward.
 */
package com.sysator.mi9.placeselection.lambdas;

import com.sysator.mi9.model.Observer;
import com.sysator.mi9.e.state.PrimaryStatus;

public abstract class AbstractListItem extends AbstractItem implements PrimaryStatus, Observer {
    private AbstractListItem() {
        super((byte) 0);
    }

    public AbstractListItem(byte marker) {
        this();
    }
}
