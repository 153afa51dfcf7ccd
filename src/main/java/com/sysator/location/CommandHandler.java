/*
 * Session source that also processes commands, with handle following the Kotlin suspend calling
 * convention.
 */
package com.sysator.location;

import com.sysator.activation.service.SessionSource;

/** Handles commands. */
public interface CommandHandler extends SessionSource {

  public abstract Object handle(CommandBase action, kotlin.coroutines.Continuation continuation);
}
