/*
 * Pollable that is always ready but whose poll never produces a success.
 */
package com.sysator.location;

import com.sysator.mi9.sync.Pollable;
import com.sysator.mi9.model.Failure;

/** Pollable that always yields an empty failure. */
public final class DefaultActionProvider implements Pollable {
  @Override
  public final Object fetch(kotlin.coroutines.Continuation continuation) {
    return Boolean.TRUE;
  }

  @Override
  public final Object poll(kotlin.coroutines.Continuation continuation) {
    // Builds a new Failure on every call instead of sharing one.
    return new Failure("");
  }
}
