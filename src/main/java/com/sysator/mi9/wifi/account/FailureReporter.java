/*
 * Gets a Throwable from a result object through n.c. When one is present, it is passed first to a
 * callback and then to ErrorReporter's silent reporting. report supplies the no-op callback.
 */
package com.sysator.mi9.wifi.account;

import com.sysator.mi9.bluetooth.ErrorReporter;

import kotlin.jvm.functions.Function1;

public final class FailureReporter
{

    /**
     * Reports the failure held by the given result, if there is one.
     */
    public static void report(Object obj)
    {
        reportTo(obj, NoopBlock.INSTANCE);

    }

    private static void reportTo(Object object, Function1 function)
    {
        Throwable obj = (Throwable) object;
        // A null Throwable means there is nothing to report, so neither the callback nor the
        // reporter runs.
        if (obj != null)  {
            function.invoke((Object)obj);
            ErrorReporter.INSTANCE.reportSilently(obj);
        }
        return;
    }
}
