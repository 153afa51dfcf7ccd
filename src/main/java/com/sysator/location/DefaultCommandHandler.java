/*
 * CommandHandler that is always ready yet reports every command it receives as failed.
 */
package com.sysator.location;

import com.sysator.mi9.queue.ObjectLabelsKt;

/** Handler that fails every command. */
public final class DefaultCommandHandler implements CommandHandler {
  @Override
  public final Object handle(CommandBase action, kotlin.coroutines.Continuation continuation) {
    // Sends a Throwable labelled by ObjectLabels.accuracyLabel to the command's own callback.
    // Command types that ErrorDispatcher does not recognise get no notice at all.
    ErrorDispatcher.dispatchError(action, new Throwable(ObjectLabelsKt.accuracyLabel(this)));
    return kotlin.Unit.INSTANCE;
  }

  @Override
  public final Object fetch(kotlin.coroutines.Continuation continuation) {
    return Boolean.TRUE;
  }
}
