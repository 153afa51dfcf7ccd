/*
 * Holds the settings for one stream of location updates: a LocationFix config, the Looper to
 * deliver on, a coroutine scope, and two replaceable handlers. Its locationCallback is a
 * LocationCallbackAdapter bound to this client, which reads the scope from here on every callback.
 * The public constructor always uses GlobalScope.
 */
package com.sysator.mi9.location;

import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.sysator.mi9.model.LocationFix;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

public final class LocationClient {
  public static final LocationClientCompanion Companion = new LocationClientCompanion((byte) 0);
  public final LocationFix config;
  public final Looper looper;
  final CoroutineScope scope;
  /**
   * The two handler fields are volatile, so a replacement assigned on one thread is visible to any
   * thread that reads the field later.
   */
  public volatile kotlin.jvm.functions.Function2 resultHandler;
  public volatile kotlin.jvm.functions.Function1 availabilityHandler;
  public final LocationCallback locationCallback;
  
  public LocationClient(LocationFix config, Looper looper)
  {
    this(config, looper, GlobalScope.INSTANCE);
  }
  
  private LocationClient(LocationFix config, Looper looper, CoroutineScope scope)
  {
    this.config = config;
    this.looper = looper;
    this.scope = scope;
    this.resultHandler = IgnoreLocationsCallbackKt.getIgnoreLocationsCallback();
    this.availabilityHandler = NoOpSuspendCallbackKt.getNoOpSuspendCallback();
    // The adapter is built last and receives this client, so its callbacks always see a fully
    // assigned scope.
    this.locationCallback = new LocationCallbackAdapter(this);
  }
}
