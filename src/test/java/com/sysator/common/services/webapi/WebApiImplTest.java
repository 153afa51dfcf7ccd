package com.sysator.common.services.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.prefs.PreferenceStore;
import com.sysator.prefs.StringPreference;
import com.sysator.standin.UrlDirectoryServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class WebApiImplTest {
    private final UrlDirectoryServer directory = new UrlDirectoryServer();
    /**
     * Shared by each api() call in a test; this is the cache the second test relies on once the
     * server is down.
     */
    private final StringPreference storage = new PreferenceStore("webapi").stringPref("directory", "");

    public WebApiImplTest() throws Exception {
    }

    @After
    public void stop() {
        directory.server.stop();
    }

    private WebApiImpl api() {
        return new WebApiImpl(new HttpConfig(new OkHttpClient()), directory.directoryUrl(), "u42", storage);
    }

    @Test
    public void directoryIsFetchedOnceCachedAndExpandsEachEndpoint() {
        WebApiImpl api = api();
        String base = directory.server.baseUrl();
        assertEquals(base + "/users/u42/files", api.files().toBlocking().value());
        // A null revision leaves out the revision parameter entirely: 7 gives "?revision=7", null
        // gives the bare path.
        assertEquals(base + "/purchases?revision=7", api.purchases(7L).toBlocking().value());
        assertEquals(base + "/purchases", api.purchases(null).toBlocking().value());
        // GeoPoint takes longitude first: (-8.25, 40.5) is written as lat=40.500000&lon=-8.250000,
        // six decimals each, with a fixed distance of 50000.
        assertEquals(base + "/reports?lat=40.500000&lon=-8.250000&distance=50000",
                api.getReports(new GeoPoint(-8.25f, 40.5f)).toBlocking().value());
        // Search adds the user id as uid, the radius 300 as r and debug=true, with the point (2,
        // 1) written as lat=1, lon=2.
        assertEquals(base + "/poi/search?uid=u42&lat=1.000000&lon=2.000000&r=300&debug=true",
                api.searchPoi(new GeoPoint(2f, 1f), 300, true).toBlocking().value());
        // Five endpoint calls cost one directory request, so the directory is cached after the
        // first lookup.
        assertEquals(1, directory.requests.get());
        assertTrue(storage.get().contains("files_url"));
    }

    @Test
    public void storedDirectoryAnswersWhenTheServerFailsAndMissingKeysFail() {
        api().files().toBlocking().value();
        // baseUrl is still read after stop to build the expected URL; no request reaches the
        // server from here on.
        directory.server.stop();
        WebApiImpl offline = api();
        assertEquals(directory.server.baseUrl() + "/users/u42/files", offline.files().toBlocking().value());
        try {
            offline.catalog().toBlocking().value();
            throw new AssertionError("catalog_url is not in the directory");
        } catch (RuntimeException expected) {
            // A key missing from the stored directory surfaces as a RuntimeException wrapping a
            // JSONException.
            assertTrue(expected.getCause() instanceof org.json.JSONException);
        }
    }
}
