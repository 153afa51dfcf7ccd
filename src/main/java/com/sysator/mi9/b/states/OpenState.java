/*
 * Single shared open state; the private constructor blocks other instances.
 */
package com.sysator.mi9.b.states;

/** Open state singleton. */
public final class OpenState extends StateBase {
  public static final OpenState instance = new OpenState();

  private OpenState() {
    super((byte) 0);
  }
}
