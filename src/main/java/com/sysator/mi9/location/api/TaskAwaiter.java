/*
 * Awaits a Play services Task with a timeout by passing the milliseconds and a new AwaitTaskBlock
 * to da.a.
 */
package com.sysator.mi9.location.api;

import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.da;

public final class TaskAwaiter
{
  public static final Object awaitTask(Task task, long timeoutMillis, Continuation continuation)
  {
    return da.a(timeoutMillis, new AwaitTaskBlock(task, null), continuation);
  }
}
