/*
 * Drives one map through the engine harness. A map created over the harness transport gets its
 * camera, tilt, theme, enabled flag and camera mode set. The test then checks the read-back
 * attributes, the first update from the "events" node and the command text the harness received.
 * It ends by loading the "pois" preset and creating and destroying one object in a user category.
 */
package com.sysator.cor3sdk.objects.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysator.cor3sdk.format.Coordinate;
import com.sysator.cor3sdk.mux.Cor3MuxTransport;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.map2.MapImpl;
import com.sysator.cor3sdk.objects.poi.PoiCategory;
import com.sysator.cor3sdk.objects.poi.PoiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** Job 2: camera position, zoom, tilt, mode and day/night are set and read back; POI layers load. */
@RunWith(RobolectricTestRunner.class)
public class MapViewControlTest {
    @Test
    public void cameraAndStyleAreSetAndReadBackAndPoiLayersLoad() {
        Cor3MuxTransport channel = EngineHarness.start();
        CameraController map = new MapImpl(channel).createMap("Map", 800, 600);
        Coordinate paris = new Coordinate(2.5f, 48.75f);
        // The third attribute is left null here. After the next call it reads back as 30, and the
        // harness records that call as a Tilt 30.0 line.
        map.interpolate(new CameraAttributes(paris, 0f, null, 12f), null, 0f);
        map.zoomBy(30f, CameraController.AnimationType.LINEAR, 0.5f);
        map.setThemeMode(CameraController.ThemeMode.NIGHT);
        map.setEnabled(true);
        map.setCameraMode(CameraController.CameraMode.values()[1]);

        assertEquals(new CameraAttributes(paris, 0f, 30f, 12f), map.observeAttributes().blockingGet());
        MapUpdateSource.MapUpdates update = map.findNode("events").observeUpdates().test()
                .awaitCount(1).values().get(0);
        assertEquals(CameraController.DayNightMode.NIGHT, update.getStyleType());
        assertEquals(Boolean.TRUE, update.getPerspective3d());
        assertEquals(12f, update.getZoom(), 0f);
        String received = EngineHarness.received();
        // The command text must begin with the map creation, sized 800 by 600, ahead of any camera
        // line, so the order of the calls above is part of what is checked.
        assertTrue(received.startsWith("1,CreateMap Map,[0,0,800,600]\n0,Map.SetCameraAttributes {"));
        assertTrue(received.contains("position:[C,2.5,48.75]"));
        assertTrue(received.contains("},None,0.0\n0,Map.Tilt 30.0,Linear,0.5\n0,Map.Set {style:night}\n"));

        PoiManager pois = map.loadPreset("pois");
        PoiCategory favourites = pois.createCategories("user").createCategory("favourites");
        String id = favourites.createObject(paris);
        assertNotNull(id);
        assertTrue(favourites.destroyObject(id));
        assertTrue(!favourites.destroyObject(id));
        assertNotNull(pois.createPoiLayer("ads", "pin"));
        // Asking the preset for the StaticPoisGroup categories returns null rather than a new
        // group.
        assertNull(pois.createCategories("StaticPoisGroup"));
    }
}
