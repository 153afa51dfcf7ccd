/*
 * Starts coroutines in a stored scope and adds the stored Job to every launch context, which makes
 * that Job their parent. launch and async both start at once and differ only in their wrapper
 * block. awaitCompletion calls ar.b on the scope before handing the Job to ce.a, so later launches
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
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ar;
import kotlinx.coroutines.ce;
import kotlinx.coroutines.j;

public final class CoroutineLauncher
{
    public final Job launch(CoroutineContext context, final Function2 block)
    {
        // The argument context is added after the stored Job, so an element with the same key in
        // the argument, such as another Job, replaces the stored one.
        Job job = BuildersKt.launch(scope, this.context.plus(context), CoroutineStart.DEFAULT, new ResultReportBlock(block, null));
        return job;
    }


    public final Job async(CoroutineContext context, final Function2 block)
    {
        // Built with launch like the method above, so the returned Job carries no result value;
        // only the wrapper block differs.
        Job deferred = BuildersKt.launch(scope, this.context.plus(context), CoroutineStart.DEFAULT, new LogErrorBlock(block, null));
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
        ar.b(scope);
        obj = ce.a(context, continuation);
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
        // Unlike launch and async, the block reaches j.a without a reporting wrapper; the trailing
        // 2 is passed as given.
        return j.a(scope, this.context.plus(context), block, 2);
    }

    public final Job context;
    private final CoroutineScope scope;

    public CoroutineLauncher(CoroutineScope scope, Job context)
    {
        this.scope = scope;
        this.context = context;
    }
}
