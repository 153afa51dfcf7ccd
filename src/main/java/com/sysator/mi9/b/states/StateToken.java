/*
 * Token with no data; the public byte constructor only delegates to the private one.
 */
package com.sysator.mi9.b.states;

/** Token held by {@link StateBase}. */
public final class StateToken {
  private StateToken() {
    super();
  }

  public StateToken(byte marker) {
    this();
  }
}
