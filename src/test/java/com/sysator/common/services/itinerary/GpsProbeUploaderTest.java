/*
 * Runs GpsProbeUploader against a local ProbeServer with one probe file placed in
 * gps/probes/ready. A first uploader pointed at a wrong path must leave the file in place. A
 * second one pointed at the server root must deliver it exactly once and then delete it. Uploads
 * run asynchronously after setNavigationManager, so the test waits by sleeping and by polling the
 * file.
 */
package com.sysator.common.services.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysator.app.Application;
import com.sysator.common.services.http.HttpClientProvider;
import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.storage.AppFileStore;
import com.sysator.config.ResourceConfig;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.ServicesImpl;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.standin.ProbeServer;
import com.sysator.ui.main_activity.MainActivity;

import io.reactivex.Single;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: probe files go to the probe server and are removed once it took them; a failed upload keeps them. */
@RunWith(RobolectricTestRunner.class)
public class GpsProbeUploaderTest {

    @Test
    public void probeFilesAreUploadedAndRemovedAfterSuccess() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Application app = (Application) RuntimeEnvironment.getApplication();
        AppFileStore files = new AppFileStore(app);
        File ready = new File(files.getDirectory("gps/probes/ready"));
        File probe = new File(ready, "1.probe");
        // This content is what the server must receive byte for byte.
        Files.write(probe.toPath(), "48.0,2.0".getBytes(StandardCharsets.UTF_8));
        // The monitor comes from a started engine harness. The uploader reaches it only through
        // source(), via observeLocation.
        NavigationMonitor monitor = new ServicesImpl(EngineHarness.start()).getLocation().createNavigationMonitor("monitor");
        ProbeServer server = new ProbeServer();
        HttpClientProvider http = new HttpClientProvider(new HttpConfig(new OkHttpClient()));

        // Both uploaders get the same trailing arguments, so only the URL differs between the
        // failing and the succeeding run.
        new GpsProbeUploader(source(monitor), app, new ResourceConfig(app.getResources()), http, files,
                server.serverUrl() + "/missing", 10f, 600, 5, 10).setNavigationManager();
        // A fixed 500 ms wait gives the failed upload time to finish; the file must survive it.
        Thread.sleep(500);
        assertTrue(probe.exists());

        new GpsProbeUploader(source(monitor), app, new ResourceConfig(app.getResources()), http, files,
                server.serverUrl(), 10f, 600, 5, 10).setNavigationManager();
        // Polls for deletion up to 100 times at 20 ms, about 2 s in all.
        for (int i = 0; i < 100 && probe.exists(); i++) Thread.sleep(20);
        assertFalse(probe.exists());
        // The server holds a single upload carrying the file's name and exact content.
        assertEquals(1, server.uploads.size());
        assertEquals("1.probe", server.uploads.get(0).fileName);
        assertEquals("48.0,2.0", server.uploads.get(0).content);
        server.server.stop();
    }

    /**
     * Of this NavigationSource, only observeLocation yields anything, the given monitor; the other
     * methods return null or do nothing.
     */
    private static NavigationSource source(NavigationMonitor monitor) {
        return new NavigationSource() {
            @Override public com.sysator.common.services.navigation.state.RouteObserverState getCurrentState() { return null; }
            @Override public void setListener(com.sysator.common.services.announcements.AnnouncementsService callback) { }
            @Override public Single<NavigationMonitor> observeLocation() { return Single.just(monitor); }
            @Override public io.reactivex.Flowable<com.sysator.common.services.navigation.state.AlertObserverState> observeEvents() { return null; }
            @Override public io.reactivex.Flowable<com.sysator.common.services.navigation.state.RouteObserverState> observeStates() { return null; }
        };
    }
}
