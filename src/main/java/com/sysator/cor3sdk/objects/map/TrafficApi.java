/*
 * Scoped contract with one operation, switching traffic visibility, which returns a boolean
 * result.
 */
package com.sysator.cor3sdk.objects.map;

import com.sysator.cor3sdk.format.Scoped;

public interface TrafficApi extends Scoped {
  boolean setVisible(boolean value);
}
