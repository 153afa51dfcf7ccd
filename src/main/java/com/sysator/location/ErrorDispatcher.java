/*
 * Routes a failure to the callback of a command. It matches the command's concrete type, reads
 * that type's handler or callback field, wraps the throwable in a new Failure and invokes the
 * callback once. Commands of no listed type, including null, are dropped without any call.
 * DefaultCommandHandler relies on it to fail every command it handles.
 */
package com.sysator.location;

import com.sysator.mi9.addon.BindingAction;
import com.sysator.mi9.addon.CallbackAction;
import com.sysator.mi9.addon.connection.BatchAction;
import com.sysator.mi9.addon.connection.ConnectTask;
import com.sysator.mi9.addon.connection.DelayedTask;
import com.sysator.mi9.addon.connection.LoadTask;
import com.sysator.mi9.addon.connection.ServiceTask;
import com.sysator.mi9.addon.connection.SessionRetry;
import com.sysator.mi9.addon.connection.SessionTask;
import com.sysator.mi9.model.Failure;
import kotlin.jvm.functions.Function1;

/** Extracts callback and dispatches a failure. */
public final class ErrorDispatcher {
  /**
   * Types are checked in order and the first match wins. For example, a TimedAction whose callback
   * was set through setFormatter reaches the fourth branch, so that callback receives new
   * Failure(throwable). The chosen field must be non-null, since invoke is called on it directly.
   */
  public static final void dispatchError(CommandBase action, Throwable throwable) {
    final Function1 handler;
    final Failure error;
    if (action instanceof BindingAction) {
      handler = ((BindingAction) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof BatchAction) {
      handler = ((BatchAction) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof ConnectTask) {
      handler = ((ConnectTask) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof TimedAction) {
      handler = ((TimedAction) action).callback;
      error = new Failure(throwable);
    } else if (action instanceof IndexedAction) {
      handler = ((IndexedAction) action).callback;
      error = new Failure(throwable);
    } else if (action instanceof ScheduledAction) {
      handler = ((ScheduledAction) action).callback;
      error = new Failure(throwable);
    } else if (action instanceof RetryAction) {
      handler = ((RetryAction) action).callback;
      error = new Failure(throwable);
    } else if (action instanceof SessionTask) {
      handler = ((SessionTask) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof ServiceTask) {
      handler = ((ServiceTask) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof ListAction) {
      handler = ((ListAction) action).callback;
      error = new Failure(throwable);
    } else if (action instanceof SessionRetry) {
      handler = ((SessionRetry) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof CallbackAction) {
      handler = ((CallbackAction) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof LoadTask) {
      handler = ((LoadTask) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof com.sysator.mi9.addon.ScheduledAction) {
      handler = ((com.sysator.mi9.addon.ScheduledAction) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof DelayedTask) {
      handler = ((DelayedTask) action).handler;
      error = new Failure(throwable);
    } else if (action instanceof DelayedAction) {
      handler = ((DelayedAction) action).callback;
      error = new Failure(throwable);
    } else {
      // The add-on TimedAction is the last type checked. Any other command, and null too because
      // instanceof is false for it, returns here with no callback run.
      if (!(action instanceof com.sysator.mi9.addon.TimedAction)) {
        return;
      }

      handler = ((com.sysator.mi9.addon.TimedAction) action).handler;
      error = new Failure(throwable);
    }

    // Runs synchronously on the caller's thread, after exactly one branch has set both handler and
    // error.
    handler.invoke(error);
  }
}
