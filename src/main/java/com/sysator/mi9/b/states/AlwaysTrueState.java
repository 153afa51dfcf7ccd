/*
 * Session source whose fetch answers true at once, never suspending.
 */
package com.sysator.mi9.b.states;

/** Source whose check always yields true. */
public final class AlwaysTrueState implements StateMarker {
  @Override
  public final Object fetch(kotlin.coroutines.Continuation continuation) {
    return Boolean.TRUE;
  }
}
