/*
 * Controls a remote locator object whose name the caller supplies; each setter makes one remote
 * call and returns its boolean reply directly. Visibility and compass share the Set call, and each
 * sends a map with a single key, so one call changes exactly one option.
 */
package com.sysator.cor3sdk.objects.map;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class Locator extends RemoteObject implements LocatorApi {

  public Locator(Scoped parent, String name, Channel channel) {
    super(parent, name, channel);
  }

  @Override
  public boolean setVisible(boolean value) {
    Map<String, Boolean> params = MapsKt.mapOf(TuplesKt.to("visible", Boolean.valueOf(value)));
    return callBoolean("Set", params);
  }

  @Override
  public boolean setCompass(boolean value) {
    final Map<String, Boolean> params = MapsKt.mapOf(TuplesKt.to("compass", Boolean.valueOf(value)));
    return callBoolean("Set", params);
  }

  @Override
  public boolean selectLocatorProduct(String product, String modifiers) {
    // A null modifiers value is sent as an empty string, so SelectLocatorProduct always receives
    // two string arguments.
    if (modifiers == null) {
      modifiers = "";
    }
    return callBoolean("SelectLocatorProduct", product, modifiers);
  }

  @Override
  public boolean setLocatorScale(float scale) {
    return callBoolean("SetLocatorScale", scale);
  }
}
