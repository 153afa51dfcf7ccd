/*
 * A plain object to synchronize on, for code that guards its state with a monitor.
 */
package com.sysator.util;

public final class MonitorLock {
}
