/*
 * Implements LocationApi on top of a FusedLocationProviderClient. Three of the one-shot calls fill
 * the same kind of builder: field a gets an operation object, d gets a per-method numeric code,
 * and the built result is submitted through api.a. Callback removal delegates straight to the
 * client's own removeLocationUpdates. Callback-based registration is assembled step by step and
 * posted as a message to the client's manager.
 */
package com.sysator.mi9.commands;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.bj;
import com.google.android.gms.common.api.internal.bk;
import com.google.android.gms.common.api.internal.bm;
import com.google.android.gms.common.api.internal.bo;
import com.google.android.gms.common.api.internal.ce;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.al;
import com.google.android.gms.location.am;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.sysator.mi9.location.api.LocationApi;

public final class LocationApiImpl implements LocationApi {
  private final FusedLocationProviderClient client;
  
  public LocationApiImpl(FusedLocationProviderClient client)
  {
    this.client = client;
  }
  
  @Override
  public final Task removeLocationUpdates(PendingIntent pendingIntent)
  {
    GoogleApi api = this.client;
    com.google.android.gms.common.api.internal.q.a_2 builder = com.google.android.gms.common.api.internal.q.a();
    builder.a = new com.google.android.gms.location.j(pendingIntent);
    builder.d = 2418;
    // Removal here is keyed by the same PendingIntent instance that was passed to
    // requestLocationUpdates.
    return api.a(1, builder.a());
  }
  
  @Override
  public final Task removeLocationUpdates(LocationCallback callback)
  {
    return this.client.removeLocationUpdates(callback);
  }
  
  @Override
  public final Task getLastLocation()
  {
    GoogleApi api = this.client;
    com.google.android.gms.common.api.internal.q.a_2 builder = com.google.android.gms.common.api.internal.q.a();
    builder.a = am.a;
    builder.d = 2422;
    return api.a(1, builder.a());
  }
  
  @Override
  public final Task requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent)
  {
    FusedLocationProviderClient api = this.client;
    zzba internalRequest = zzba.a(request);
    com.google.android.gms.common.api.internal.q.a_2 builder = com.google.android.gms.common.api.internal.q.a();
    // The operation object receives the client, the converted zzba request and the PendingIntent
    // together.
    builder.a = new com.google.android.gms.location.i(api, internalRequest, pendingIntent);
    builder.d = 2417;
    return api.a(1, builder.a());
  }
  
  @Override
  public final Task getLocationAvailability()
  {
    FusedLocationProviderClient api = this.client;
    com.google.android.gms.common.api.internal.q.a_2 builder = com.google.android.gms.common.api.internal.q.a();
    builder.a = new al(api);
    builder.d = 2414;
    // This is the only call whose first argument to api.a is 0 instead of 1.
    return api.a(0, builder.a());
  }
  
  // Registers the callback as a listener and posts the registration to the API manager.
  @Override
  public final Task requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper)
  {
    FusedLocationProviderClient api = this.client;
    zzba internalRequest = zzba.a(request);
    // The holder ties the callback to the given Looper and tags it with the simple name of
    // LocationCallback.
    ListenerHolder holder = ListenerHolders.createListenerHolder(callback,
        com.google.android.gms.internal.location.z.a(looper),
        LocationCallback.class.getSimpleName());
    com.google.android.gms.location.k unregister = new com.google.android.gms.location.k(api, holder);
    // The unregister object must exist before this line, because the register object takes it as
    // an argument.
    com.google.android.gms.location.h register = new com.google.android.gms.location.h(api, unregister, callback, internalRequest, holder);
    com.google.android.gms.common.api.internal.n.a_2 builder = new com.google.android.gms.common.api.internal.n.a_2<>((byte) 0);
    builder.a = register;
    builder.b = unregister;
    builder.d = holder;
    builder.g = 2436;
    // Each check throws IllegalArgumentException when a required part is missing, so the builder
    // fields above must all be set before this point.
    Preconditions.checkArgument(builder.a != null, "Must set register function");
    Preconditions.checkArgument(builder.b != null, "Must set unregister function");
    Preconditions.checkArgument(builder.d != null, "Must set holder");
    // The listener key comes from the holder's b field and must be non-null. It is handed to bo so
    // the unregister side can find the same listener.
    ListenerHolder.ListenerKey key = Preconditions.checkNotNull(builder.d.b, "Key must not be null");
    com.google.android.gms.common.api.internal.n methods = new com.google.android.gms.common.api.internal.n<>(new bm(builder,
        builder.d, builder.e, builder.f, builder.g), new bo(builder, key), builder.c, (byte) 0);
    Preconditions.checkNotNull(methods);
    // Both halves are checked for a still-held listener before anything is posted.
    Preconditions.checkNotNull(methods.a.a.b, "Listener has already been released.");
    Preconditions.checkNotNull(methods.b.a, "Listener has already been released.");
    com.google.android.gms.common.api.internal.f_2 manager = api.h_3;
    com.google.android.gms.common.api.internal.m registerMethod = methods.a;
    com.google.android.gms.common.api.internal.r unregisterMethod = methods.b;
    Runnable runnable = methods.c;
    TaskCompletionSource source = new TaskCompletionSource<>();
    // One TaskCompletionSource is shared by manager.a here and by the ce registration posted
    // below. The Task returned at the end is read from that same source.
    manager.a(source, registerMethod.d, api);
    ce registration = new ce(new bk(registerMethod, unregisterMethod, runnable), source);
    // manager.g is an Android Handler, so the registration runs when the handler processes the
    // message with what set to 8, not inline.
    manager.g.sendMessage(manager.g.obtainMessage(8, new bj(registration, manager.d.get(), api)));
    return source.a;
  }
}
