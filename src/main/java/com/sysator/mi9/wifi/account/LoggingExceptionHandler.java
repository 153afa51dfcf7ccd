/*
 * Coroutine exception handler that sends every uncaught throwable to ErrorReporter.report. It is
 * registered under the key passed in, which ScopeFactory supplies.
 */
package com.sysator.mi9.wifi.account;

import com.sysator.mi9.bluetooth.ErrorReporter;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler
{
    public LoggingExceptionHandler(CoroutineExceptionHandler.Key key)
    {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable)
    {
        // The context is not consulted, so failures from any coroutine are reported the same way.
        ErrorReporter.INSTANCE.report(throwable);
    }
}
