/*
 * Distances between two points on the earth, in metres (great-circle, mean earth radius).
 */
package com.sysator.util.geo;

import com.sysator.common.services.location.GeoPoint;

public final class GeoUtils {
    /**
     * The mean earth radius in metres.
     */
    private static final double EARTH_RADIUS_M = 6371008.8;

    private GeoUtils() {
    }

    public static float distance(GeoPoint from, GeoPoint to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.longitude - from.longitude);
        // Haversine term: h is the squared sine of half the central angle between the two points.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min(1, …) keeps asin in its domain when rounding pushes h above 1 for nearly antipodal
        // points. E.g. one degree of latitude gives about 111195 m.
        return (float) (2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /**
     * Gives the same result as distance.
     */
    public static float distanceBetween(GeoPoint from, GeoPoint to) {
        return distance(from, to);
    }
}
