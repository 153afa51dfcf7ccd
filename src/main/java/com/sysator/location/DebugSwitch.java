/*
 * Process-wide flag read through isEnabled and written through setDisabled. It reports enabled
 * until setDisabled(true) is called.
 */
package com.sysator.location;

/** Global on/off switch. */
public final class DebugSwitch {
  public static final DebugSwitch instance = new DebugSwitch();

  /**
   * Volatile so that a change made on one thread is seen by readers on other threads.
   */
  private static volatile boolean disabled;

  private DebugSwitch() {
    super();
  }

  public static void setDisabled(final boolean value) {
    disabled = value;
  }

  public static boolean isEnabled() {
    final boolean enabled;
    if (!disabled) {
      enabled = true;
    } else {
      enabled = false;
    }

    return enabled;
  }
}
