/*
 * Stand-in for the fused location provider client where Play services cannot run (no Play
 * services app, e.g. under Robolectric): it hands on the positions of Android's LocationManager
 * (every enabled provider) to the fused callbacks and PendingIntents, in the fused result form.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class LocationManagerFusedClient implements FusedLocationProviderClient {
  private static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";
  private final Context context;
  private final LocationManager manager;
  private final Map<Object, LocationListener> listeners = new HashMap<>();

  public LocationManagerFusedClient(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    return register(request, callback, location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
    return register(request, pendingIntent, location -> {
      Intent fill = new Intent().putExtra(EXTRA_LOCATION_RESULT, LocationResult.create(Collections.singletonList(location)));
      try {
        pendingIntent.send(context, 0, fill);
      } catch (PendingIntent.CanceledException e) {
        unregister(pendingIntent);
      }
    }, Looper.getMainLooper());
  }

  @Override
  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    return unregister(callback);
  }

  @Override
  public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
    return unregister(pendingIntent);
  }

  @Override
  public Task<Location> getLastLocation() {
    // Answers with the newest last-known fix across all enabled providers, judged by fix time,
    // instead of the fused provider's own last location as the library does; the result is null
    // when no provider has a fix.
    try {
      Location newest = null;
      for (String provider : manager.getProviders(true)) {
        Location last = manager.getLastKnownLocation(provider);
        if (last != null && (newest == null || last.getTime() > newest.getTime())) newest = last;
      }
      return Tasks.forResult(newest);
    } catch (SecurityException e) {
      return Tasks.forException(e);
    }
  }

  @Override
  public Task<LocationAvailability> getLocationAvailability() {
    // Here availability only means that some provider is enabled, whereas the library reports
    // whether the fused provider can currently get fixes.
    boolean available = !manager.getProviders(true).isEmpty();
    // The two shared instances are the library's own "available" and "unavailable" values.
    LocationAvailability match = LocationAvailability.zza.isLocationAvailable() == available ? LocationAvailability.zza : LocationAvailability.zzb;
    return Tasks.forResult(match);
  }

  private Task<Void> register(LocationRequest request, Object key, LocationListener listener, Looper looper) {
    try {
      // Like the fused provider, updates need a location permission.
      if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
          && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
        throw new SecurityException("no location permission");
      }
      unregister(key);
      for (String provider : manager.getProviders(true)) {
        // The passive provider repeats the fixes of the others.
        if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
        // Only the request's interval and smallest displacement reach LocationManager; its
        // priority and other settings are ignored in this stub, unlike the fused provider, which
        // uses them.
        manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener, looper);
      }
      synchronized (listeners) {
        listeners.put(key, listener);
      }
      return Tasks.forResult(null);
    } catch (SecurityException | IllegalArgumentException e) {
      manager.removeUpdates(listener);
      return Tasks.forException(e);
    }
  }

  private Task<Void> unregister(Object key) {
    LocationListener listener;
    synchronized (listeners) {
      listener = listeners.remove(key);
    }
    if (listener != null) manager.removeUpdates(listener);
    return Tasks.forResult(null);
  }

  // The fused calls below are not used by the app; they say so instead of answering.
  @Override
  public Task<Void> flushLocations() {
    return unsupported();
  }

  @Override
  public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
    return unsupported();
  }

  @Override
  public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
    return unsupported();
  }

  @Override
  public Task<Location> getLastLocation(LastLocationRequest request) {
    return unsupported();
  }

  @Override
  public Task<Void> removeLocationUpdates(com.google.android.gms.location.LocationListener listener) {
    return unsupported();
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, com.google.android.gms.location.LocationListener listener, Looper looper) {
    return unsupported();
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
    return unsupported();
  }

  @Override
  public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, com.google.android.gms.location.LocationListener listener) {
    return unsupported();
  }

  @Override
  public Task<Void> setMockLocation(Location location) {
    return unsupported();
  }

  @Override
  public Task<Void> setMockMode(boolean mockMode) {
    return unsupported();
  }

  @Override
  public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
    // Throws in this stub, where the library's client returns its API key.
    throw new UnsupportedOperationException("no Play services API behind the LocationManager stand-in");
  }

  private static <T> Task<T> unsupported() {
    return Tasks.forException(new UnsupportedOperationException("not handed on by the LocationManager stand-in"));
  }
}
