/*
 * Completion listener that resumes a waiting continuation with the outcome of the task given at
 * construction.
 */
package com.sysator.mi9.location.api;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlin.n;
import kotlin.o;

import kotlinx.coroutines.p;

// Resumes the waiting coroutine with the task's outcome.
final class ResultTaskListener
  implements OnCompleteListener
{
  final Task task;
  final p continuation;
  
  ResultTaskListener(Task task, p continuation)
  {
    this.task = task;
    this.continuation = continuation;
  }
  
  @Override
  public final void onComplete(Task completedTask)
  {
    // The exception is checked first, so getResult is reached only for a task that did not fail.
    // Tasks.getResult throws on a failed task.
    Exception exception = task.getException();
    if (exception == null)
    {
      if (task.isCanceled())
      {
        // A cancelled task with no exception takes the separate b(null) path instead of
        // resumeWith.
        this.continuation.b(null);
        return;
      }
      Continuation resumed = this.continuation;
      Object result = task.getResult();
      n.a_2 companion = n.a;
      resumed.resumeWith(n.d(result));
      return;
    }
    Continuation resumed = this.continuation;
    n.a_2 companion = n.a;
    // A failure is passed through o.a before being handed to resumeWith.
    resumed.resumeWith(n.d(o.a(exception)));
  }
}
