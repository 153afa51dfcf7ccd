/*
 * Remote object fixed to the name TrafficLayer whose only operation sends Set with a map that
 * holds just the visible key, returning the boolean reply from callBoolean.
 */
package com.sysator.cor3sdk.objects.map;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class TrafficLayer extends RemoteObject implements TrafficApi {

  public TrafficLayer(Scoped parent, Channel channel) {
    super(parent, "TrafficLayer", channel);
  }

  @Override
  public boolean setVisible(boolean visible) {
    Map<String, Boolean> params = MapsKt.mapOf(TuplesKt.to("visible", Boolean.valueOf(visible)));
    return callBoolean("Set", params);
  }
}
