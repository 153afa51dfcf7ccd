/*
 * The platform GPS source on Android's LocationManager: GPS fixes while the mode is not NONE
 * (every second while navigating, every 5 s on free roads), the last known fix, and the system
 * location setting with its change broadcast.
 */
package com.sysator.common.services.gps.source;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.sysator.common.services.gps.GpsController.GpsMode;
import com.sysator.common.services.gps.LocationFix;
import com.sysator.common.services.gps.LocationSettings;
import com.sysator.util.BroadcastObservables;

import io.reactivex.Flowable;
import rx.Observable;
import rx.subjects.PublishSubject;

public final class PlatformGpsSource implements GpsLocationSource, LocationSettings, LocationListener {

    private final Context context;
    private final LocationManager locationManager;
    private final PublishSubject<LocationFix> fixes = PublishSubject.create();
    private GpsMode mode = GpsMode.NONE;
    /**
     * Stays null until the first platform update; getLastFix then falls back to the platform's
     * last known GPS location.
     */
    private LocationFix lastFix;

    public PlatformGpsSource(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isGpsSupported() {
        return locationManager != null && hasPermission()
                && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean isEnabled() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean hasFix() {
        return lastFix != null;
    }

    @Override
    public synchronized void setMode(GpsMode mode) {
        // Repeating the current mode does nothing, so the platform registration is not torn down
        // and set up again.
        if (mode == this.mode) return;
        this.mode = mode;
        // Updates are always removed before any new request. This leaves at most one registration
        // at the new interval, and NONE simply ends with none.
        locationManager.removeUpdates(this);
        // Without fine-location permission or a GPS provider, the mode is still recorded, but no
        // updates are requested.
        if (mode != GpsMode.NONE && isGpsSupported()) {
            // The interval is converted from seconds to milliseconds (FREEROAD: 5 → 5000). A
            // minimum distance of 0 means only time throttles updates, and callbacks arrive on the
            // main looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    getUpdateInterval() * 1000L, 0f, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastFix = new LocationFix(location);
        // The subject only delivers fixes emitted after a subscriber joins; earlier fixes are
        // available only through lastFix.
        fixes.onNext(lastFix);
    }

    @Override
    public Observable<LocationFix> observeFixes() {
        return fixes.asObservable();
    }

    @Override
    public Observable<Void> observeEvents() {
        return null;
    }

    @Override
    public int getUpdateInterval() {
        // NONE gives 0, FREEROAD gives 5 seconds, and any other mode (navigation) gives 1 second.
        return mode == GpsMode.NONE ? 0 : mode == GpsMode.FREEROAD ? 5 : 1;
    }

    @Override
    public LocationFix getLastFix() {
        // A fix received by this source takes priority. Without permission the platform is not
        // queried, so the result is lastFix, which may be null.
        if (lastFix != null || !hasPermission()) return lastFix;
        Location known = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return known != null ? new LocationFix(known) : null;
    }

    @Override
    public boolean supportsSatellites() {
        return true;
    }

    @Override
    public boolean supportsBearing() {
        return true;
    }

    @Override
    public boolean supportsSpeed() {
        return true;
    }

    @Override
    public boolean isLocationEnabled() {
        // This reads the system-wide location switch, whereas isEnabled checks only the GPS
        // provider.
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    @Override
    public Flowable<kotlin.Unit> observeChanges() {
        // Each location-mode broadcast becomes a Unit; the intent's contents are ignored, and
        // subscribers must re-read isLocationEnabled.
        return BroadcastObservables.observe(context, new IntentFilter(LocationManager.MODE_CHANGED_ACTION))
                .map(intent -> kotlin.Unit.INSTANCE);
    }
}
