/*
 * Single shared idle state; the private constructor blocks other instances.
 */
package com.sysator.mi9.b.states;

/** Idle state singleton. */
public final class IdleState extends StateBase {
  public static final IdleState instance = new IdleState();

  private IdleState() {
    super((byte) 0);
  }
}
