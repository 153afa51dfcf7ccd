/*
 * Single shared closed state, reachable only through instance because the constructor is private.
 */
package com.sysator.mi9.b.states;

/** Closed state singleton. */
public final class ClosedState extends StateBase {
  public static final ClosedState instance = new ClosedState();

  private ClosedState() {
    super((byte) 0);
  }
}
