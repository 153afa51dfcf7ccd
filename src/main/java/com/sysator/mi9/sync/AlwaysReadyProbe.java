/*
 * StatusProbe whose fetch ignores the continuation and returns Boolean.TRUE at once.
 */
package com.sysator.mi9.sync;

public final class AlwaysReadyProbe implements StatusProbe {
    @Override
    public final Object fetch(kotlin.coroutines.Continuation continuation) {
        return Boolean.TRUE;
    }
}
