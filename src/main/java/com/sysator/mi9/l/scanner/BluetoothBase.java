/*
 * Abstract base class whose public constructor ignores its byte argument and delegates to the
 * private one.
 */
package com.sysator.mi9.l.scanner;

public abstract class BluetoothBase
{

    private BluetoothBase(){
    }
    public BluetoothBase(byte bytebyte){
        this();
    }
}
