/*
 * Starts coroutines in a stored scope and adds the stored Job to every launch context, which makes
 * that Job their parent. launch and async both start at once and differ only in their wrapper
 * block. awaitCompletion cancels the scope before cancelling and joining the Job, so later launches
 * run against that scope afterwards.
 */
package com.sysator.mi9.scope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class CoroutineLauncher
{
    public final Job launch(CoroutineContext context, final Function2 block)
    {
        // The argument context is added after the stored Job, so an element with the same key in
        // the argument, such as another Job, replaces the stored one.
        Job job = BuildersKt.launch(scope, this.context.plus(context), CoroutineStart.DEFAULT, new ResultReportBlock(block));
        return job;
    }


    public final Job async(CoroutineContext context, final Function2 block)
    {
        // Built with launch like the method above, so the returned Job carries no result value;
        // only the wrapper block differs.
        Job deferred = BuildersKt.launch(scope, this.context.plus(context), CoroutineStart.DEFAULT, new LogErrorBlock(block));
        return deferred;
    }

    public static Job launchDefault(CoroutineLauncher launcher, final Function2 block)
    {
        // EmptyCoroutineContext adds nothing, so only the stored Job and the scope's own context
        // apply.
        return launcher.launch(EmptyCoroutineContext.INSTANCE, block);
    }

    public static Job asyncDefault(CoroutineLauncher launcher, final Function2 block)
    {
        return launcher.async(EmptyCoroutineContext.INSTANCE, block);
    }

    // Stops the scope, then waits on the job; returns the suspension marker or Unit.
    public final Object awaitCompletion(Continuation continuation)
    {
        Object obj;
        CoroutineScopeKt.cancel(scope, null);
        obj = JobKt.cancelAndJoin(context, continuation);
        // Any result other than COROUTINE_SUSPENDED becomes Unit, following the suspend convention
        // of returning the marker while suspended.
        obj = obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
        return obj;
    }

    public static Job launchOnMain(CoroutineLauncher launcher, final Function2 block)
    {
        return launcher.launchOn(EmptyCoroutineContext.INSTANCE, block);
    }

    private Job launchOn(CoroutineContext context, Function2 block)
    {
        // Unlike launch and async, the block reaches launch without a reporting wrapper.
        return BuildersKt.launch(scope, this.context.plus(context), CoroutineStart.DEFAULT, block);
    }

    public final Job context;
    private final CoroutineScope scope;

    public CoroutineLauncher(CoroutineScope scope, Job context)
    {
        this.scope = scope;
        this.context = context;
    }
}
