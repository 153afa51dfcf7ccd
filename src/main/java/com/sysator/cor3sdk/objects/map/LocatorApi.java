/*
 * Scoped contract for a locator: visibility, compass mode, product selection and scale, each
 * reporting a boolean result.
 */
package com.sysator.cor3sdk.objects.map;

import com.sysator.cor3sdk.format.Scoped;

public interface LocatorApi extends Scoped {

  boolean setVisible(boolean visible);

  boolean setCompass(boolean compass);

  boolean selectLocatorProduct(String product, String modifiers);

  boolean setLocatorScale(float value);
}
