/*
 * Refreshes the community report markers on the map, and posts a new report at a location while
 * answering whether the server accepted it.
 */
package com.sysator.common.services.community;

import com.sysator.common.services.location.GeoPoint;

import rx.Single;

public interface CommunityService {
    void refresh();

    Single<Boolean> reportEvent(EventType eventType, GeoPoint location);

    enum EventType {
        TRAFFIC("traffic"),
        POLICE("police"),
        RADAR("radar"),
        CRASH("crash");

        /**
         * The lower-case value sent as the report category. parseReports maps it back by
         * upper-casing, so radar becomes RADAR.
         */
        public final String label;

        EventType(String label) {
            this.label = label;
        }
    }
}
