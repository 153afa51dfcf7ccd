/*
 * Checks that AdsPoisTagger posts ad POI clicks and impressions as JSON to an event endpoint on a
 * local HTTP server reached through a URL directory, and that the AdsPoiStats model refuses JSON
 * without a device id. The user id given to WebApiImpl arrives as the uid query parameter, while
 * the device id supplier and the timeout end up in the body.
 */
package com.sysator.common.services.tagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.common.services.http.HttpClient;
import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.webapi.WebApiImpl;
import com.sysator.cor3sdk.objects.poi.PoisStatsSource;
import com.sysator.prefs.PreferenceStore;
import com.sysator.standin.UrlDirectoryServer;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsPoisTaggerTest {
    private final UrlDirectoryServer directory = new UrlDirectoryServer();

    public AdsPoisTaggerTest() throws Exception {
    }

    @After
    public void stop() {
        // Stops the server this test instance started.
        directory.server.stop();
    }

    @Test
    public void adPoiEventsArePostedAsJsonToTheEventUrl() throws Exception {
        LinkedBlockingQueue<String> posted = new LinkedBlockingQueue<>();
        // Queues each upload as uid and body, so the test thread can wait for it.
        directory.server.handleUpload("/poi/event", (query, body) -> {
            posted.add(query.get("uid") + " " + new String(body, StandardCharsets.UTF_8));
            return "{}";
        });
        HttpConfig config = new HttpConfig(new OkHttpClient());
        AdsPoisTagger tagger = new AdsPoisTagger(new WebApiImpl(config, directory.directoryUrl(), "u1",
                new PreferenceStore("webapi").stringPref("directory", "")), new HttpClient(config), () -> "dev9", 30);
        // An online POI is not an ad, so no post is expected for it.
        tagger.onPoiClicked(new SearchResult(LocationProvider.ONLINE_POIS, "o", "t") {
        });
        tagger.onPoiClicked(new SearchResult(LocationProvider.ADS_POIS, "p1", "t") {
        });
        // The post may arrive on another thread, so poll waits up to five seconds.
        assertEquals("u1 {\"name\":\"POI_CLICKED\",\"device_id\":\"dev9\",\"timeout\":30,\"events\":[{\"id\":\"p1\"}]}",
                posted.poll(5, TimeUnit.SECONDS));
        // Stats with a null second field are left out; only p2 is posted, with its time 7.
        tagger.onPoisImpressed(Arrays.asList(new PoisStatsSource.PoisStats("s", null, 4),
                new PoisStatsSource.PoisStats("q", "p2", 7)));
        assertEquals("u1 {\"name\":\"POI_IMPRESSED\",\"device_id\":\"dev9\",\"timeout\":30,\"events\":[{\"id\":\"p2\",\"time\":7}]}",
                posted.poll(5, TimeUnit.SECONDS));
        // Nothing else was posted for the online click or the stats without an id.
        assertTrue(posted.isEmpty());
    }

    @Test(expected = JsonDataException.class)
    public void statsWithoutADeviceIdAreRejected() throws Exception {
        // device_id is absent, so the Moshi adapter throws.
        new Moshi.Builder().build().adapter(AdsPoisTagger.AdsPoiStats.class)
                .fromJson("{\"name\":\"POI_CLICKED\",\"events\":[]}");
    }
}
