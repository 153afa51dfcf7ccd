/*
 * Concrete action with no fields, built through the ActionBase(byte) constructor.
 */
package com.sysator.location;

public final class EmptyAction extends ActionBase {
  public EmptyAction() {
    super((byte) 0);
  }
}
