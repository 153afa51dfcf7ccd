/*
 * Immutable snapshot of an android Location that copies the readings into plain fields. Each
 * missing optional reading becomes a sentinel: speed, bearing and accuracy use unsetValue (-1)
 * when absent, and altitude uses null. The source Location is kept too and takes part in equals
 * and hashCode. Two fixes with identical numbers are therefore equal only if their Location
 * objects are equal as well.
 */
package com.sysator.common.services.gps;

import android.location.Location;

import com.sysator.common.services.location.GeoPoint;

public final class LocationFix {

    // Elapsed realtime in millis
    public final long elapsedRealtimeMillis;

    public final String provider;
    public final float longitude;
    public final float latitude;
    public final Float altitude;
    public final float accuracy;
    /**
     * Sentinel written into speed, accuracy and bearing when the Location lacks them. Because it
     * is an instance field, it also enters equals and hashCode.
     */
    public final float unsetValue = -1f;
    public final float speed;
    public final float bearing;
    public final long time;

    public final Location location;

    public LocationFix(Location location) {
        provider = location.getProvider();
        this.location = location;
        // Coordinates are narrowed from double to float, so they keep only float precision.
        longitude = Double.valueOf(location.getLongitude()).floatValue();
        latitude = Double.valueOf(location.getLatitude()).floatValue();

        if (location.hasSpeed()) {
            speed = location.getSpeed();
        } else {
            speed = unsetValue;
        }

        // Altitude is kept only when accuracy is also present; a Location with an altitude but no
        // accuracy still gets a null altitude.
        if (location.hasAccuracy()) {
            accuracy = location.getAccuracy();
            if (location.hasAltitude()) {
                altitude = Double.valueOf(location.getAltitude()).floatValue();
            } else {
                altitude = null;
            }
        } else {
            altitude = null;
            accuracy = unsetValue;
        }

        if (location.hasBearing()) {
            bearing = location.getBearing();
        } else {
            bearing = unsetValue;
        }
        time = location.getTime();
        // Converts nanoseconds to milliseconds by integer division, dropping the remainder:
        // 5,250,999,999 ns becomes 5250 ms.
        elapsedRealtimeMillis = location.getElapsedRealtimeNanos() / 1000000;
    }

    public GeoPoint toGeoPoint() {
        return new GeoPoint(longitude, latitude);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final LocationFix that = (LocationFix) o;

        if (Float.compare(that.longitude, longitude) != 0) return false;
        if (Float.compare(that.latitude, latitude) != 0) return false;
        if (Float.compare(that.accuracy, accuracy) != 0) return false;
        if (Float.compare(that.unsetValue, unsetValue) != 0) return false;
        if (Float.compare(that.speed, speed) != 0) return false;
        if (Float.compare(that.bearing, bearing) != 0) return false;
        if (time != that.time) return false;
        if (elapsedRealtimeMillis != that.elapsedRealtimeMillis) return false;
        if (provider != null ? !provider.equals(that.provider) : that.provider != null) return false;
        if (altitude != null ? !altitude.equals(that.altitude) : that.altitude != null) return false;
        return !(location != null ? !location.equals(that.location) : that.location != null);

    }

    @Override
    public int hashCode() {
        int result = provider != null ? provider.hashCode() : 0;
        // A value of +0.0f or -0.0f hashes to 0. equals tells the two zeros apart through
        // Float.compare, which the hashCode contract permits.
        result = 31 * result + (longitude != +0.0f ? Float.floatToIntBits(longitude) : 0);
        result = 31 * result + (latitude != +0.0f ? Float.floatToIntBits(latitude) : 0);
        result = 31 * result + (accuracy != +0.0f ? Float.floatToIntBits(accuracy) : 0);
        result = 31 * result + (altitude != null ? altitude.hashCode() : 0);
        result = 31 * result + (unsetValue != +0.0f ? Float.floatToIntBits(unsetValue) : 0);
        result = 31 * result + (speed != +0.0f ? Float.floatToIntBits(speed) : 0);
        result = 31 * result + (bearing != +0.0f ? Float.floatToIntBits(bearing) : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (int) (elapsedRealtimeMillis ^ (elapsedRealtimeMillis >>> 32));
        result = 31 * result + (location != null ? location.hashCode() : 0);
        return result;
    }

}
