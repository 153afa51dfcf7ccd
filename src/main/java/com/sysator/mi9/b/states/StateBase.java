/*
 * Subclasses must call StateBase(byte), because the no-argument constructor is private.
 */
package com.sysator.mi9.b.states;

/** Base class of the state singletons. */
public abstract class StateBase {
  public static final StateToken defaultMarker = new StateToken((byte) 0);

  private StateBase() {
    super();
  }

  public StateBase(byte marker) {
    this();
  }
}
