/*
 * Subclasses can only construct through ActionBase(byte), because the no-argument constructor is
 * private.
 */
package com.sysator.location;

/** Base class for actions. */
public abstract class ActionBase {
  private ActionBase() {
    super();
  }

  public ActionBase(byte marker) {
    this();
  }
}
