package com.sysator.mi9.json;

/**
 * Marker type passed to {@link Fetcher#fetchWithKey}.
 */
public interface KeyMarker {

}
