/*
 * Turns an incoming intent into the RouteRequest that IntentRouter acts on:
 * - a geo: URI with a point ("geo:40.41,-3.70", "geo:0,0?q=40.41,-3.70(Label)") gives that place as
 *   the shortcut (its details open); "geo:0,0?q=some text" gives a text search; a URI naming
 *   neither gives CANT_FIND_LOCATION;
 * - a search intent gives a text search for its SearchManager.QUERY extra;
 * - the app's own Start and Menu actions name an IntentAction in EXTRA_ACTION (and its value, e.g.
 *   a store offer id, in EXTRA_VALUE).
 * Anything else resolves to null, which leaves the screen as it is.
 */
package com.sysator.common.services.intents;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.PoiDetails;
import com.sysator.common.services.location.SearchResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IntentResolver {
    public static final String EXTRA_ACTION = "intent_action";
    public static final String EXTRA_VALUE = "intent_value";

    private static final Pattern POINT = Pattern.compile(
            "\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*(?:\\((.*)\\))?\\s*");

    public RouteRequest resolve(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equalsIgnoreCase(action)) {
            Uri uri = intent.getData();
            return uri != null && "geo".equalsIgnoreCase(uri.getScheme()) ? resolveGeo(uri) : null;
        }
        if ("com.google.android.gms.actions.SEARCH_ACTION".equals(action)) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            return TextUtils.isEmpty(query) ? null : new RouteRequest(query);
        }
        String name = intent.getStringExtra(EXTRA_ACTION);
        if (name == null) return null;
        try {
            return new RouteRequest(IntentHandler.IntentAction.valueOf(name), intent.getStringExtra(EXTRA_VALUE));
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }

    // geo:lat,lon[;u=..][?q=...] (RFC 5870 and Android's q= form)
    private RouteRequest resolveGeo(Uri uri) {
        String part = uri.getSchemeSpecificPart();
        int q = part.indexOf("?q=");
        String query = q < 0 ? null : Uri.decode(part.substring(q + 3).replace('+', ' '));
        String coordinates = (q < 0 ? part : part.substring(0, q)).split("[;?]")[0];
        RouteRequest request = query != null ? point(query) : null;
        if (request == null) {
            request = point(coordinates);
            if (request != null && request.location.latitude == 0f && request.location.longitude == 0f) {
                request = null;
            }
        }
        if (request == null && !TextUtils.isEmpty(query)) {
            request = new RouteRequest(query);
        }
        return request != null ? request : new RouteRequest(IntentHandler.IntentAction.CANT_FIND_LOCATION);
    }

    private RouteRequest point(String text) {
        Matcher m = POINT.matcher(text);
        if (!m.matches()) return null;
        float latitude = Float.parseFloat(m.group(1));
        float longitude = Float.parseFloat(m.group(2));
        if (Math.abs(latitude) > 90f || Math.abs(longitude) > 180f) return null;
        RouteRequest request = new RouteRequest(latitude, longitude);
        String label = TextUtils.isEmpty(m.group(3)) ? null : m.group(3);
        request.shortcut = new PoiDetails(null, LocationProvider.UNKNOWN, request.location, request.location, null,
                label, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, Accuracy.COORDINATE, null, false, null, null, SearchResult.PoiKind.NOT_SET,
                null, null, null, false, null);
        return request;
    }
}
