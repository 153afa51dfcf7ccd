/*
 * Builds coroutine scopes whose uncaught exceptions go to LoggingExceptionHandler, and wraps such
 * a scope in a CoroutineLauncher bound to a given Job.
 */
package com.sysator.mi9.wifi.account;

import com.sysator.mi9.scope.CoroutineLauncher;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class ScopeFactory
{

    public static CoroutineLauncher createLauncher(Job context)
    {
        // The Job argument becomes the launcher's context, which CoroutineLauncher adds to every
        // launch.
        return new CoroutineLauncher(createScope(Dispatchers.getIO()), context);
    }

    // Builds a scope whose uncaught exceptions are passed to the error reporter.
    public static final CoroutineScope createScope(CoroutineContext context)
    {
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        // Each call creates a new handler instance and registers it under the standard
        // exception-handler key, where coroutine machinery looks it up.
        return CoroutineScopeKt.CoroutineScope(context.plus(new LoggingExceptionHandler(key)));
    }
}
