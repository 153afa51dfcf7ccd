/*
 * Observer session that describes one scan: a device list, a timeout, an interval, a coroutine
 * handle, an action factory and a replaceable callback, which getFormatter and setFormatter read
 * and write. Batch size is fixed at 100 and is not a parameter. getCode returns a constant.
 */
package com.sysator.mi9.wifi.account;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Deferred;

public final class ScanSession extends SessionBase
{

    private ScanSession(List devices, long timeout, long interval, Deferred task, Function2 callbackFactory) {
        super((byte) 0);
        int batchSize = 100;
        this.devices = devices;
        this.timeoutMillis = timeout;
        this.batchSize = batchSize;
        this.intervalMillis = interval;
        this.scope = task;
        this.action = callbackFactory;
        // Starts with the shared no-op callback, so getFormatter returns non-null until
        // setFormatter is given null.
        this.callback = NoopCallback.INSTANCE;

    }

    /**
     * The trailing byte is ignored; it only selects this public constructor.
     */
    public ScanSession(List devices, long timeout, long interval, Deferred task, Function2 callbackFactory, byte marker) {
        this(devices, timeout, interval, task, callbackFactory);
    }

    @Override
    public final long getCode() {
        return 93387L;
    }

    public Function1 callback;


    private final int batchSize;
    public final Deferred scope;
    public final Function2 action;
    public final List devices;
    public final long intervalMillis;

    public final long timeoutMillis;



    @Override
    public final Function1 getFormatter() {
        return callback;
    }

    @Override
    public final void setFormatter(Function1 callback) {
        this.callback = callback;
    }
}
