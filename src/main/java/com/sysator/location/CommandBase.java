/*
 * Base type accepted by CommandHandler.handle and ErrorDispatcher.dispatchError.
 */
package com.sysator.location;

/** Base command message. */
public abstract class CommandBase {
  private CommandBase() {
    super();
  }

  public CommandBase(byte marker) {
    this();
  }
}
