/*
 * Adapts sync results to an activation status listener. Each synced value is cast to ProviderBase,
 * converted with ResourceTypeMapper.toResourceType and forwarded. Unit is always returned, as the
 * SyncCallback contract expects.
 */
package com.sysator.mi9.state.mapping;

import com.sysator.activation.ActivationStatus;
import com.sysator.activation.StatusListener;
import com.sysator.mi9.state.mapping.resource.ResourceTypeMapper;
import com.sysator.mi9.sync2.SyncCallback;
import com.sysator.mi9.k.loaders.ProviderBase;

import kotlin.Unit;

public final class ForwardingLocationSink implements SyncCallback {
  private final StatusListener sink;

  private ForwardingLocationSink() {
    this(null);
  }

  public ForwardingLocationSink(StatusListener sink) {
    this.sink = sink;
  }

  @Override
  public final Object transform(Object value) {
    ProviderBase state = (ProviderBase) value;
    // With a null listener the value is still cast first, so a value that is not a ProviderBase
    // throws even when nothing is notified.
    if (sink != null) {
      ActivationStatus status = ResourceTypeMapper.INSTANCE.toResourceType(state);
      sink.onStatus(status);
    }
    return Unit.INSTANCE;
  }
}
