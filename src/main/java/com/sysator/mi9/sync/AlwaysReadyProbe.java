/*
 * StatusProbe whose fetch ignores the continuation and returns Boolean.TRUE at once.
 */
package com.sysator.mi9.sync;

public final class AlwaysReadyProbe implements StatusProbe {
    @Override
    public final Object fetch(kotlin.coroutines.d_2 continuation) {
        return Boolean.TRUE;
    }
}
