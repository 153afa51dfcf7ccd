/*
 * Idle state node with the fixed code 97923 and a replaceable callback that starts as
 * NoOpConsumerA. setFormatter overwrites the callback without a null check.
 */
package com.sysator.mi9.state.noop;

import kotlin.jvm.functions.Function1;

public final class IdleState extends StateNode
{
    public IdleState(){
        super((byte)0);
    }

    @Override
    public final long getCode()
    {
        return 97923L;
    }

    @Override
    public final Function1 getFormatter()
    {
        return callback;
    }

    @Override
    public final void setFormatter(Function1 consumer)
    {
        callback = consumer;
    }

    private Function1 callback = NoOpConsumerA.INSTANCE;
}
