/*
 * An immutable coordinate pair stored as floats, with value equality, Formattable serialization
 * and human-readable "latitude, longitude" text. The double constructor narrows to float, so any
 * extra precision is lost before storage and before equals compares.
 */
package com.sysator.common.services.location;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.format.Formattable;
import com.sysator.cor3sdk.format.JsonArray2;
import com.sysator.cor3sdk.format.JsonString;
import com.sysator.util.text.StringFormat;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class GeoPoint implements Formattable, Serializable {
    public final float longitude;
    public final float latitude;

    public GeoPoint(float longitude, float latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Coordinate's x is taken as longitude and its y as latitude.
     */
    public GeoPoint(Coordinate coordinate) {
        this.latitude = coordinate.y;
        this.longitude = coordinate.x;
    }

    public GeoPoint(double longitude, double latitude) {
        this((float) longitude, (float) latitude);
    }

    @Override
    public final String toString() {
        return formatCoordinates();
    }

    @Override
    public final void appendTo(StringBuilder stringBuilder, int i) {
        appendTo(stringBuilder);
    }

    @Override
    public final void appendTo(StringBuilder stringBuilder) {
        // Writes the marker string "C" followed by longitude and then latitude; the int argument
        // of the other overload is ignored.
        new JsonArray2(java.util.Arrays.asList(new JsonString("C"), Float.valueOf(this.longitude), Float.valueOf(this.latitude))).appendTo(stringBuilder);
    }

    public final Coordinate toLatLng() {
        // Passes longitude first and latitude second, which is the reverse of the order
        // formatCoordinates prints.
        return new Coordinate(this.longitude, this.latitude);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            GeoPoint geoPoint = (GeoPoint) obj;
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike
            // ==.
            if (Float.compare(geoPoint.longitude, this.longitude) == 0 && Float.compare(geoPoint.latitude, this.latitude) == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int lonHash;
        float lon = this.longitude;
        int latHash = 0;
        // Both zeros hash to 0, because -0.0f != 0.0f is false; every other value gives
        // bits(longitude) * 31 + bits(latitude).
        if (lon != 0.0f) {
            lonHash = Float.floatToIntBits(lon);
        } else {
            lonHash = 0;
        }
        int result = lonHash * 31;
        float lat = this.latitude;
        if (lat != 0.0f) {
            latHash = Float.floatToIntBits(lat);
        }
        return result + latHash;
    }

    public final String formatCoordinates() {
        // Builds a new format on every call, with six fixed decimals and a '.' separator whatever
        // the default locale. Latitude comes first, so latitude 40.5 and longitude -8.25 give
        // "40.500000, -8.250000".
        DecimalFormat decimalFormat = new DecimalFormat("0.000000");
        DecimalFormatSymbols instance = DecimalFormatSymbols.getInstance();
        instance.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(instance);
        return StringFormat.format("%s, %s", decimalFormat.format((double) this.latitude), decimalFormat.format((double) this.longitude));
    }
}
