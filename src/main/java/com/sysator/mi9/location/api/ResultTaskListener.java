/*
 * Completion listener that resumes a waiting continuation with the outcome of the task given at
 * construction.
 */
package com.sysator.mi9.location.api;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

// Resumes the waiting coroutine with the task's outcome.
final class ResultTaskListener
  implements OnCompleteListener
{
  final Task task;
  final CancellableContinuation continuation;
  
  ResultTaskListener(Task task, CancellableContinuation continuation)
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
        // A cancelled task with no exception takes the separate cancel(null) path instead of
        // resumeWith.
        this.continuation.cancel(null);
        return;
      }
      Continuation resumed = this.continuation;
      Object result = task.getResult();
      Result.Companion companion = Result.Companion;
      resumed.resumeWith(result);
      return;
    }
    Continuation resumed = this.continuation;
    Result.Companion companion = Result.Companion;
    // A failure is passed through createFailure before being handed to resumeWith.
    resumed.resumeWith(ResultKt.createFailure(exception));
  }
}
