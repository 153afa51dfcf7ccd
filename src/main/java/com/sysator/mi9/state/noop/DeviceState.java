/*
 * State node that carries one RouteDetails device, the fixed code 99118 and a replaceable
 * callback, which starts as NoOpConsumerB and is exchanged through getFormatter and setFormatter.
 */
package com.sysator.mi9.state.noop;

import com.sysator.mi9.keys.base.RouteDetails;

import kotlin.jvm.functions.Function1;

public final class DeviceState extends StateNode
{
    public DeviceState(RouteDetails device){
        super((byte)0);
        this.device = device;
        this.callback = NoOpConsumerB.INSTANCE;
    }


    @Override
    public final long getCode()
    {
        return 99118L;
    }

    @Override
    public final Function1 getFormatter(){
        return callback;
    }

    @Override
    public final void setFormatter(Function1 consumer)
    {
        callback = consumer;
    }

    /**
     * Final, so each instance is tied to one device for its whole life; another device needs a new
     * DeviceState.
     */
    public final RouteDetails device;
    private Function1 callback;
}
