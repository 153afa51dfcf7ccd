/*
 * The source a search result comes from.
 */
package com.sysator.common.services.location;

public enum LocationProvider {
    UNKNOWN, COR3, FAVORITES, ANDROID_GEOCODER, YELP, ONLINE_POIS, ADS_POIS
}
