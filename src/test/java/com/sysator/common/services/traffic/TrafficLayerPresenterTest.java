/*
 * Drives TrafficLayerPresenter against an engine started by EngineHarness and checks the text
 * commands the engine receives: init sends the layer hidden, resume enables traffic with the
 * device id, toggling shows the layer, and pause disables traffic. The map proxy hands out the
 * TrafficLayer from getCamera, and waitFor searches the received command log from a given offset.
 */
package com.sysator.common.services.traffic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysator.app.Application;
import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.itinerary.NavigationSource;
import com.sysator.common.services.map.view.MapView;
import com.sysator.common.services.navigation.state.AlertObserverState;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.cor3sdk.mux.Cor3MuxTransport;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.ServicesImpl;
import com.sysator.cor3sdk.objects.map.TrafficLayer;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.prefs.BooleanPreference;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the traffic layer connects, shows and hides, and disconnects on the stand-in engine. */
@RunWith(RobolectricTestRunner.class)
public class TrafficLayerPresenterTest {

    @Test
    public void trafficLayerConnectsShowsHidesAndDisconnects() throws InterruptedException {
        // the app's component starts its own engine first
        BooleanPreference visible = Application.getComponent().settings.traffic().trafficLayerVisible();
        // EngineHarness.received returns all commands taken so far as one growing string; the test
        // keeps offsets into it.
        Cor3MuxTransport transport = EngineHarness.start();
        ServicesImpl services = new ServicesImpl(transport);
        // The monitor name traffic_monitor shows up in the command paths checked below.
        NavigationMonitor monitor = services.getLocation().createNavigationMonitor("traffic_monitor");
        NavigationSource source = new NavigationSource() {
            public RouteObserverState getCurrentState() { return new RouteObserverState(); }
            public void setListener(AnnouncementsService callback) { }
            public Single<NavigationMonitor> observeLocation() { return Single.just(monitor); }
            public Flowable<AlertObserverState> observeEvents() { return Flowable.never(); }
            public Flowable<RouteObserverState> observeStates() { return Flowable.never(); }
        };
        TrafficLayer layer = new TrafficLayer(monitor, transport);
        // Only getCamera answers, with the layer; every other MapView call returns null.
        MapView map = (MapView) Proxy.newProxyInstance(MapView.class.getClassLoader(), new Class<?>[]{MapView.class},
                (p, m, a) -> m.getName().equals("getCamera") ? layer : null);
        // Every GpsController call returns null.
        GpsController gps = (GpsController) Proxy.newProxyInstance(GpsController.class.getClassLoader(),
                new Class<?>[]{GpsController.class}, (p, m, a) -> null);
        // The device id from the supplier is checked in the engine log after resume.
        TrafficLayerPresenter presenter = new TrafficLayerPresenter(services.getStorage(), map, source, gps, () -> "device-7", 3, 18, visible);

        presenter.init();
        waitFor(0, "Navigation.traffic_monitor.TrafficLayer.Set {visible:no}");
        // Offsets from here skip the commands sent by init.
        int start = EngineHarness.received().length();
        presenter.resume();
        waitFor(start, "Traffic.Enable");
        assertTrue(EngineHarness.received().contains("device-7"));
        // The flag changes at once, while the engine command may come later, hence waitFor.
        presenter.toggleTrafficLayer();
        assertTrue(presenter.isTrafficLayerVisible());
        waitFor(start, "TrafficLayer.Set {visible:yes}");
        // Hiding is checked only on the presenter's flag, not in the engine log.
        presenter.setTrafficLayerVisible(false);
        assertFalse(presenter.isTrafficLayerVisible());
        // A fresh offset, so Traffic.Disable is looked for only among commands after this point.
        start = EngineHarness.received().length();
        presenter.pause();
        waitFor(start, "Traffic.Disable");
    }

    /**
     * Polls up to 250 times, 20 ms apart, idling the main looper each round so posted work runs,
     * then asserts with the whole log in the failure message.
     */
    private static void waitFor(int from, String command) throws InterruptedException {
        for (int i = 0; i < 250 && !EngineHarness.received().substring(from).contains(command); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(command + " in " + EngineHarness.received(), EngineHarness.received().substring(from).contains(command));
    }
}
