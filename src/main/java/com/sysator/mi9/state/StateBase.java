/*
 * Abstract root state whose public constructor ignores its byte argument and delegates to the
 * private one.
 */
package com.sysator.mi9.state;

public abstract class StateBase
{
    private StateBase()
    {
    }
    public StateBase(byte bytebyte){
        this();
    }
}
