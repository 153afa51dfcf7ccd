/*
 * Carries the result of intent resolution to IntentRouter.handleResult. Each constructor fills one
 * kind of request and leaves the other fields null. shortcut has no constructor parameter, so only
 * package-level code can set it, and handleResult checks intentAction, then shortcut, then action
 * text.
 */
package com.sysator.common.services.intents;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.SearchResult;

public final class RouteRequest {
    String action = null;
    IntentHandler.IntentAction intentAction = null;
    GeoPoint location = null;
    SearchResult shortcut = null;
    String extra = null;

    public RouteRequest(final float latitude, final float longitude) {
        this.location = new GeoPoint(longitude, latitude);
    }

    public RouteRequest(IntentHandler.IntentAction action) {
        this.intentAction = action;
    }

    public RouteRequest(IntentHandler.IntentAction action, String extra) {
        this.intentAction = action;
        this.extra = extra;
    }

    public RouteRequest(String action) {
        this.action = action;
    }
}
