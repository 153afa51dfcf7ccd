/*
 * Remote object fixed to the name SmokeLayer: the int colour is wrapped in JsonColor before
 * SetSmokeColor, and visibility goes through Set with only the visible key; both return the
 * boolean reply.
 */
package com.sysator.cor3sdk.objects.map;

import com.sysator.cor3sdk.format.JsonColor;
import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.RemoteObject;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class SmokeLayer extends RemoteObject implements SmokeApi {
  public SmokeLayer(Scoped parent, Channel channel) {
    super(parent, "SmokeLayer", channel);
  }

  @Override
  public boolean setSmokeColor(int color) {
    return callBoolean("SetSmokeColor", new JsonColor(color));
  }

  @Override
  public boolean setVisible(boolean visible) {
    return callBoolean("Set", MapsKt.mapOf(TuplesKt.to("visible", Boolean.valueOf(visible))));
  }
}
