/*
 * How precisely a search result names its place, from a whole country down to a coordinate, or
 * which online source vouches for it.
 */
package com.sysator.common.services.location;

public enum Accuracy {
    UNKNOWN, COUNTRY, STATE, CITY, POSTAL_CODE, STREET, HOUSE_NUMBER, CROSSING, POI, COORDINATE,
    CONTACT, GOOGLE, ONLINE, YELP, FOURSQUARE, ADS_POI
}
