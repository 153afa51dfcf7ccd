/*
 * Builds a MapPresenter on an engine started by EngineHarness, with real preferences, an
 * orientation sensor and an inline NavigationSource. It checks that saved camera values are
 * restored, that zoom and tilt calls change the reported camera, that a route layer loads and that
 * RouteShieldRepository renders a shield bitmap. Much of the presenter works asynchronously, so
 * the test polls up to 250 times 20 ms, five seconds in all, before it asserts. Last, it checks
 * that each expected command name reached the engine.
 */
package com.sysator.common.services.map.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.SensorManager;

import com.sysator.common.base.FileRecord;
import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.gps.OrientationSensor;
import com.sysator.common.services.itinerary.NavigationSource;
import com.sysator.common.services.itinerary.RouteShieldRepository;
import com.sysator.common.services.storage.AppFileStore;
import com.sysator.common.services.localepa.EpaRepository;
import com.sysator.common.services.localepa.LocalEpa;
import com.sysator.common.services.map.FontServiceImpl;
import com.sysator.common.services.navigation.state.AlertObserverState;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.ServicesImpl;
import com.sysator.cor3sdk.objects.map.CameraAttributes;
import com.sysator.cor3sdk.objects.map.CameraController.AnimationType;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.cor3sdk.objects.poi.PoiManager;
import com.sysator.prefs.BooleanPreference;
import com.sysator.prefs.FloatPreference;
import com.sysator.prefs.NullableFloatPreference;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the map is set up on the engine, camera operations and route layers reach it; job 5: shields are drawn. */
@RunWith(RobolectricTestRunner.class)
public class MapPresenterTest {

    @Test
    public void theMapIsSetUpAndItsCameraReachesTheEngine() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ServicesImpl services = new ServicesImpl(EngineHarness.start());
        NavigationMonitor monitor = services.getLocation().createNavigationMonitor("map_monitor");
        SharedPreferences prefs = app.getSharedPreferences("map", Context.MODE_PRIVATE);
        NullableFloatPreference lon = new NullableFloatPreference(Observable.never(), prefs, "lon");
        NullableFloatPreference lat = new NullableFloatPreference(Observable.never(), prefs, "lat");
        // The saved longitude 2 and latitude 48 are the values the camera must return to once the
        // map exists.
        lon.set(2f);
        lat.set(48f);
        // Flowable.never keeps the route streams open without emitting, so the presenter gets no
        // route state.
        NavigationSource source = new NavigationSource() {
            public RouteObserverState getCurrentState() { return new RouteObserverState(); }
            public void setListener(AnnouncementsService callback) { }
            public Single<NavigationMonitor> observeLocation() { return Single.just(monitor); }
            public Flowable<AlertObserverState> observeEvents() { return Flowable.never(); }
            public Flowable<RouteObserverState> observeStates() { return Flowable.never(); }
        };
        // The display mode is fixed to NIGHT, which is why night is among the expected engine
        // commands; the style repository below supplies the style name.
        MapPresenter map = new MapPresenter(new FontServiceImpl(services),
                new OrientationSensor(app, (SensorManager) app.getSystemService(Context.SENSOR_SERVICE)), source, new StyleEpa(), () -> Flowable.just(MapView.DisplayMode.NIGHT), new FloatPreference(Observable.never(), prefs, "dpi"),
                new BooleanPreference(Observable.never(), prefs, "car", true), new BooleanPreference(Observable.never(), prefs, "walk", false),
                Flowable.just(new HashSet<>(Arrays.asList("fuel", "food"))), lon, lat,
                new NullableFloatPreference(Observable.never(), prefs, "tilt"), new NullableFloatPreference(Observable.never(), prefs, "zoom"),
                new NullableFloatPreference(Observable.never(), prefs, "rotation"), Collections.singletonList("fuel"), Collections.emptyList(),
                new ViewCenterPoint(), 0f, 60f, 1f, 20f, 1, 2, PoiManager.AttenuationType.LINEAR);
        // a highlight asked before the map exists waits for it
        map.highlight(Collections.singletonList("route"), new Rect(0, 0, 100, 100), true);
        // reset followed by setStream lets the presenter set up the map with a style that has
        // navigation on and car POIs; CreateMap, SelectStyleFlavour and navigation are expected
        // later.
        map.reset();
        map.setStream(Flowable.just(new MapStyle.Builder().navigationStyle(true).visiblePois(MapStyle.PoiVisibility.CAR).build()));

        // the saved camera is restored
        for (int i = 0; i < 250 && !new Coordinate(2f, 48f).equals(map.observePosition().blockingGet().getCoordinate()); i++) Thread.sleep(20);
        assertEquals(new Coordinate(2f, 48f), map.observePosition().blockingGet().getCoordinate());
        // With AnimationType.NONE the next observePosition already reports zoom 2 and tilt 30
        // without waiting.
        map.zoomAtAnimated(2f, 100, 200, AnimationType.NONE, 0f);
        map.tiltTo(30f, AnimationType.NONE, 0f);
        CameraAttributes camera = map.observePosition().blockingGet();
        assertEquals(2f, camera.getZoom(), 0f);
        assertEquals(30f, camera.getTilt(), 0f);
        // Loads an itinerary created under the same name, route, that the earlier highlight asked
        // for; CreateItineraryLayer and StartItineraryOverview are expected among the commands.
        assertTrue(map.loadRoute("route", services.getGeometry().createItinerary("route")) != null);
        // Waits for the visible region to be worked out; the value itself is not checked.
        map.observeRegion().blockingGet();

        // a signpost's shield is drawn by the engine to a PNG and read back as a bitmap
        RouteShieldRepository shields = new RouteShieldRepository(source, map, new AppFileStore(app), "shields");
        // clear empties the shields folder first, so the file count below reflects only this
        // export.
        shields.clear();
        // The returned bitmap is 16 wide, matching the last argument; the folder is empty
        // afterwards, so reading the PNG back leaves no file behind.
        Bitmap shield = shields.exportShield(7, "A1", "1", 16).blockingGet();
        assertEquals(16, shield.getWidth());
        assertEquals(0, new File(app.getFilesDir(), "shields").list().length);

        for (String command : Arrays.asList("CreateMap", "CreateNavigationLayer", "StartFollowingNavigationMonitor", "SelectStyleProduct",
                "CreateMapEventObserver", "SetDpi", "night", "SetPerspectiveSettings", "SelectStyleFlavour", "navigation",
                "StartItineraryOverview", "CreateItineraryLayer")) {
            // Each command gets its own poll of up to five seconds, and the assertion message
            // names the command that is missing.
            for (int i = 0; i < 250 && !EngineHarness.received().contains(command); i++) Thread.sleep(20);
            assertTrue(command, EngineHarness.received().contains(command));
        }
    }

    /**
     * A repository with no files, fonts or bundle entries whose only non-empty answer is the style
     * name style-day; each path maps to itself, and no path is an APK path.
     */
    private static final class StyleEpa implements EpaRepository {
        public boolean isDebug() { return false; }
        public boolean loadEpas(List<LocalEpa> epas) { return true; }
        public List<FileRecord> getFileRecords() { return Collections.emptyList(); }
        public Map<String, String> getFonts() { return Collections.emptyMap(); }
        public String getFileName(String path) { return path; }
        public String getEntryName(String path) { return path; }
        public long getOffset(String path) { return 0; }
        public List<String> getBundleEntries() { return Collections.emptyList(); }
        public String readBundleEntry(String entryName) { return ""; }
        public String getInstructions() { return null; }
        public String getStyle() { return "style-day"; }
        public String readAsset(String path) { return null; }
        public boolean isApkPath(String path) { return false; }
    }
}
