/*
 * Scanning state node with the fixed code 100572 and a replaceable callback that starts as
 * NoOpConsumerC. Because the field is public, it can also be assigned directly without
 * setFormatter.
 */
package com.sysator.mi9.state.noop;

import kotlin.jvm.functions.Function1;

public final class ScanningState extends StateNode
{
    public ScanningState(){
        super((byte)0);
        callback = NoOpConsumerC.INSTANCE;
    }
    
    @Override
    public final long getCode() {
            return 100572L;
    }
    
    @Override
    public final Function1 getFormatter() {
        return callback;
    }

    @Override
    public final void setFormatter(Function1 consumer)
    {
        callback = consumer;
    }

    public Function1 callback;
}
