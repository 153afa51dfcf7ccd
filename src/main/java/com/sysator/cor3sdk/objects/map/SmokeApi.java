/*
 * Scoped contract for setting the smoke layer's colour and visibility, each with a boolean result.
 */
package com.sysator.cor3sdk.objects.map;

import com.sysator.cor3sdk.format.Scoped;

public interface SmokeApi extends Scoped {
  boolean setSmokeColor(int color);

  boolean setVisible(boolean value);
}
