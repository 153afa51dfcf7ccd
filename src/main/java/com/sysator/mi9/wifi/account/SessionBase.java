/*
 * Abstract Observer built on ScanComponentBase; the byte argument is ignored and the call chains
 * through the private constructor.
 */
package com.sysator.mi9.wifi.account;

import com.sysator.mi9.bluetooth.ScanComponentBase;
import com.sysator.mi9.model.Observer;

public abstract class SessionBase
        extends ScanComponentBase
        implements Observer
{
    private SessionBase()
    {
        super((byte) 0);
    }
    public SessionBase(byte bytebyte){
        this();
    }
}
