/*
 * Declares the map display surface: immediate and animated camera moves (pan, zoom, tilt,
 * animateTo), style and label setters, unlock and pause controls, and streams of position, region,
 * POI info and display mode. MapTouchListener drives it, calling unlock on each finger down and
 * pause when a gesture ends. Pixel arguments are ints, while zoom, scale and duration arguments
 * are floats.
 */
package com.sysator.common.services.map.view;

import android.graphics.Point;
import android.graphics.Rect;

import com.sysator.common.services.location.SearchResult;
import com.sysator.cor3sdk.objects.map.CameraAttributes;
import com.sysator.cor3sdk.objects.map.CameraController;
import com.sysator.cor3sdk.objects.map.CameraController.AnimationType;
import com.sysator.cor3sdk.objects.map.CameraController.DayNightMode;
import com.sysator.cor3sdk.objects.map.MapOverlayListener;
import com.sysator.cor3sdk.objects.map.TrafficApi;
import com.sysator.cor3sdk.objects.poi.PoiCategories;
import com.sysator.cor3sdk.objects.poi.StaticPoisGroup;
import com.sysator.cor3sdk.objects.routing.Itinerary;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface MapView {

    TrafficApi getCamera();

    void showResult(SearchResult searchPoint);

    void setLayer(SearchResult searchPoint, Rect bounds);

    void setCameraAttributes(CameraAttributes attributes, boolean animated);

    void setStream(Flowable<MapStyle> stream);

    void setNavigationStyle(String style);

    void setLabelBounds(String label, Rect iconAnchor);

    void setLabelPair(String key, String value);

    void release();

    /**
     * A three-way display choice, kept separate from the DayNightMode values that getDisplayMode
     * and observeDisplayMode return.
     */
    enum DisplayMode {
        AUTOMATIC,
        NIGHT,
        DAY
    }

    void highlight(List<String> ruleId, Rect iconAnchor, boolean
            networkTiles);

    void animateTo(float zoom, float lng, float lat, AnimationType animationType, float duration);

    void unlock();

    void pause();

    void resume();

    DayNightMode getDisplayMode();

    Flowable<DayNightMode> observeDisplayMode();

    /**
     * MapTouchListener passes the pinch scale and its focus point here, with the point truncated
     * to int.
     */
    void zoomAt(final float scale, int x, int y);

    void reset();

    void destroy();

    void panBy(final int x, final int y);

    void zoomAtAnimated(final float scale, int x, int y, AnimationType animation, final float timeScale);

    void tiltTo(final float screenPixelsIn, AnimationType animation, final float timeScale);

    void moveTo(int x, int y);

    /**
     * MapTouchListener passes positive factors here, such as 1.07 or about 0.935, derived from
     * onScaleBy deltas.
     */
    void setZoom(final float mapZoom);

    void setTilt(final float screenPixels);

    CameraMode getListener();

    void setLayer(CameraMode listener);

    Single<CameraAttributes> observePosition();

    Single<PoiCategories> observeRegion();

    Single<StaticPoisGroup> observeRoutes();

    void panByAnimated(int viewportScrollX, int viewportScrollY, float timeScale, AnimationType animation);

    Point getCenter();

    Flowable<String> getTileUrl(int x, int y);

    CameraController getCameraState();

    void animateZoom(final float zoom, AnimationType animation, float duration);

    void setStyleName(String style);

    PoiCategories getRegion();

    Single<CameraController> observeMap();

    MapOverlayListener loadRoute(final String id, final Itinerary route);

    /**
     * Holder has only a private constructor, so instance is the single Holder that exists.
     */
    final class Holder {
        private Holder() {
        }

        static final Holder instance = new Holder();
    }

    MapObservables getStreams();

    /**
     * As an interface field this is implicitly public, static and final, and every implementation
     * shares it.
     */
    Holder instance = Holder.instance;

    void scrollTo(final int x, final int y);

    Flowable<String> getLabelAt(int x, int y);
}
