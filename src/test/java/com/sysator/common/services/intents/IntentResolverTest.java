/*
 * Checks how IntentResolver turns incoming intents into RouteRequests. The cases are geo: view
 * URIs, the search action, and the app's start and menu actions, which carry EXTRA_ACTION and
 * EXTRA_VALUE. Unresolvable geo input gives CANT_FIND_LOCATION, while an unknown app action gives
 * no request at all.
 */
package com.sysator.common.services.intents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentResolverTest {
    private final IntentResolver resolver = new IntentResolver();

    /**
     * Wraps the URI in an ACTION_VIEW intent.
     */
    private RouteRequest view(String uri) {
        return resolver.resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Test
    public void geoUrisGivePlacesTextOrCantFind() {
        // Coordinates in q win over the 0,0 path. The URL-decoded label in brackets becomes the
        // shortcut's name.
        RouteRequest point = view("geo:0,0?q=40.41,-3.70(Puerta%20del%20Sol)");
        assertEquals(40.41f, point.shortcut.getLocation().latitude, 1e-4);
        assertEquals(-3.70f, point.shortcut.getLocation().longitude, 1e-4);
        assertEquals("Puerta del Sol", point.shortcut.getName());
        // Without q, the path coordinates are used, and a ;u= parameter after them does not
        // disturb parsing.
        assertEquals(2.17f, view("geo:41.38,2.17;u=35").shortcut.getLocation().longitude, 1e-4);
        // A q that is not coordinates is returned as free text in action, with '+' decoded to
        // spaces and no shortcut.
        RouteRequest text = view("geo:0,0?q=museo+del+prado");
        assertEquals("museo del prado", text.action);
        assertNull(text.shortcut);
        // Both 0,0 with no query and an out-of-range latitude of 95 give CANT_FIND_LOCATION.
        assertEquals(IntentHandler.IntentAction.CANT_FIND_LOCATION, view("geo:0,0").intentAction);
        assertEquals(IntentHandler.IntentAction.CANT_FIND_LOCATION, view("geo:95,10").intentAction);
    }

    @Test
    public void searchAndAppActions() {
        Intent search = new Intent("com.google.android.gms.actions.SEARCH_ACTION").putExtra(SearchManager.QUERY, "gasolinera");
        assertEquals("gasolinera", resolver.resolve(search).action);
        // EXTRA_ACTION names an IntentAction constant, and EXTRA_VALUE comes back unchanged as
        // extra.
        Intent start = new Intent("com.sysator.mi9.action.Start")
                .putExtra(IntentResolver.EXTRA_ACTION, "STORE_OFFER").putExtra(IntentResolver.EXTRA_VALUE, "42");
        RouteRequest offer = resolver.resolve(start);
        assertEquals(IntentHandler.IntentAction.STORE_OFFER, offer.intentAction);
        assertEquals("42", offer.extra);
        // An action name matching no IntentAction makes resolve return null.
        assertNull(resolver.resolve(new Intent("com.sysator.mi9.action.Menu").putExtra(IntentResolver.EXTRA_ACTION, "NOPE")));
    }
}
