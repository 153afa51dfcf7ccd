/*
 * Holds no state; the public byte constructor only delegates to the private no-arg one.
 */
package com.sysator.mi9.result;

public final class PrivateConstructorMarker {
  private PrivateConstructorMarker() {

  }

  public PrivateConstructorMarker(byte b) {
    this();
  }
}
