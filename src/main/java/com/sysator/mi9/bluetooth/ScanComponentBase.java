/*
 * Abstract base class whose public constructor ignores its byte argument and delegates to the
 * private one. Base of the scan components: sessions and the listeners the resolver dispatches.
 */
package com.sysator.mi9.bluetooth;

public abstract class ScanComponentBase
{

    private ScanComponentBase(){
    }
    public ScanComponentBase(byte bytebyte){
        this();
    }
}
