/*
 * Abstract Observer state built on StateBase; the byte argument only selects the public
 * constructor, which chains through the private one.
 */
package com.sysator.mi9.state.noop;

import com.sysator.mi9.model.Observer;
import com.sysator.mi9.state.StateBase;

public abstract class StateNode
        extends StateBase
        implements Observer
{
    private StateNode()
    {
        super((byte)0);
    }
    public StateNode(byte bytebyte){
        this();
    }
}
