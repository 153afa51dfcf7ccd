/*
 * Shows community traffic reports as map markers and posts new reports. refresh() finds the
 * reports map category, styles it and stores it in mapObjectsManager, then builds a pipeline. The
 * pipeline combines the camera position with an eligibility check, fetches reports for that point,
 * and diffs them against the existing markers in syncMarkers. reportEvent() posts one report and
 * then fires refreshSignal, which the position stream receives through RxSchedulers.restartOn.
 * refresh() must set mapObjectsManager before syncMarkers runs, because every marker call goes
 * through it.
 */
package com.sysator.common.services.community;

import com.sysator.app.App;
import com.sysator.common.services.community.model.CommunityReport;
import com.sysator.common.services.http.HttpConnector;
import com.sysator.common.services.http.HttpMethod;
import com.sysator.common.services.http.ServerRequest;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.map.view.MapView;
import com.sysator.common.services.settings.AppSettings;
import com.sysator.common.services.webapi.WebApi;
import com.sysator.cor3sdk.objects.poi.CategoryParameters;
import com.sysator.cor3sdk.objects.poi.PoiCategory;
import com.sysator.util.JsonUtils;
import com.sysator.f.flow.RxConversions;
import com.sysator.f.flow.RxSchedulers;
import com.sysator.utils.geo.GeoUtils;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;
import rx.internal.a.ai;
import rx.internal.a.bf;
import rx.internal.util.j;

public final class CommunityReportManager implements CommunityService {
    /**
     * Five minutes between repeat fetches while the position stays the same.
     */
    private static final long REFRESH_MILLIS = TimeUnit.MINUTES.toMillis(5L);
    private final Logger logger = LoggerFactory.of(this).build();
    private final HttpConnector executor;
    private final AppSettings cache;
    private final MapView locationService;
    /**
     * Assigned in showFavouriteMarker and used by syncMarkers. It is null until refresh() has
     * found the category.
     */
    private PoiCategory mapObjectsManager;
    private final com.sysator.common.services.webapi.WebApi reportApi;
    private final com.sysator.common.services.AppServices settings;
    /**
     * Fired after every report submission, whether it succeeded or not, and passed to
     * RxSchedulers.restartOn in the position stream.
     */
    private rx.h.a_2<Void> refreshSignal = rx.h.a_2.f();

    public CommunityReportManager(WebApi reportApi,
                                  HttpConnector executor,
                                  AppSettings cache,
                                  MapView locationService,
                                  com.sysator.common.services.AppServices settings) {
        this.reportApi = reportApi;
        this.executor = executor;
        this.cache = cache;
        this.locationService = locationService;
        this.settings = settings;
    }

    @Override
    public void refresh() {
        // isPresent checks the category lookup before showFavouriteMarker stores and styles it,
        // and the overlay pipeline is set up last.
        j.a("reports")
                .a(rx.g.a_2.c())
                .f(this::findMapObject)
                .c(CommunityReportManager::isPresent)
                .f(this::showFavouriteMarker)
                .c(this::updateReportsOverlay);
    }

    private PoiCategory findMapObject(String s) {
        return locationService.getMapObjects().getCategory(s);
    }

    private static Boolean isPresent(PoiCategory object) {
        return object != null;
    }

    private Void showFavouriteMarker(PoiCategory object) {
        mapObjectsManager = object;

        // Each parameter set is derived from the one before it, starting from the default set, and
        // only the last one is handed to setStyle.
        final CategoryParameters defaultParameters = new CategoryParameters((byte) 0);
        final CategoryParameters newParameters = CategoryParameters.copy(defaultParameters,
                false,
                "map_objects_favourite_background",
                null,
                null,
                13);
        final CategoryParameters styledStateParameters = CategoryParameters.copy(newParameters,
                false,
                null,
                "map_objects_favourite_background",
                null,
                11);
        mapObjectsManager.setStyle(styledStateParameters);
        return null;
    }

    private void updateReportsOverlay(Void discard) {
        // A null seed for pickNearest, so the first camera position is always kept.
        GeoPoint initialPoint = null;

        // Position changes are reduced by pickNearest and restarted through refreshSignal, and
        // pollLocation turns each kept point into a repeating stream. Zoom, foreground and enabled
        // changes are folded by isEligible. keepIfEnabled joins the two streams, and the result
        // feeds fetchReports, toMap and then syncMarkers, starting from an empty HashMap that
        // syncMarkers keeps updating. Errors go to logger.warn.
        Observable.a(RxConversions.toObservable(locationService.getCamera().positionChanges())
                        .a(initialPoint, CommunityReportManager::pickNearest)
                        .a(ai.a())
                        .a(RxSchedulers.restartOn(refreshSignal))
                        .i(CommunityReportManager::pollLocation),

                Observable.a(
                        RxConversions.toObservable(locationService.getCamera().zoomLevelChanges()),
                        RxConversions.toObservable(settings.foregroundChanges()),
                        RxConversions.toObservable(App.getInstance().enabledChanges()).a(rx.g.a_2.c()),
                        CommunityReportManager::isEligible
                ).a(ai.a()),
                CommunityReportManager::keepIfEnabled)
                .a(RxSchedulers.applySchedulers())
                .i(this::fetchReports)
                .f(CommunityReportManager::toMap)
                .a(new HashMap<>(), this::syncMarkers)
                .a(logger::warn)
                .f(CommunityReportManager::discard)
                .e();
    }

    /**
     * Keeps the current point until the camera moves at least 25000 GeoUtils.distance units away,
     * so small pans don't trigger a new fetch. For example, a candidate 30000 away replaces the
     * current point, while one 10000 away is dropped.
     */
    private static GeoPoint pickNearest(GeoPoint current, GeoPoint candidate) {
        return current == null || GeoUtils.distance(current, candidate) >= 25000 ? candidate : current;
    }

    private static Boolean isEligible(Integer zoomLevel, Boolean foreground, Boolean enabled) {
        // True only at zoom 8 or lower, in the foreground and enabled. Zoom 9 gives false.
        return zoomLevel <= 8 && foreground && enabled;
    }

    private static Observable<GeoPoint> pollLocation(GeoPoint geoPoint) {
        // Ticks every REFRESH_MILLIS and maps each tick back to the same point through
        // keepLocation, so a camera that isn't moving still gets fresh reports.
        return Observable.a(
                REFRESH_MILLIS,
                REFRESH_MILLIS,
                TimeUnit.MILLISECONDS,
                rx.g.a_2.b())
                .c(0L)
                .f(time -> keepLocation(geoPoint, time));
    }

    private static GeoPoint keepIfEnabled(GeoPoint geoPoint, Boolean enabled) {
        // When the view isn't eligible, the combined value becomes null instead of the point.
        return enabled ? geoPoint : null;
    }

    private Observable<List<CommunityReport>> fetchReports(GeoPoint geoPoint) {
        // Resolves the reports URL for the point, sends a GET through sendRequest and parses the
        // JSON into reports. Errors go to fallbackEmpty, which logs them and returns an empty
        // list.
        return reportApi.getReports(geoPoint)
                .c(CommunityReportManager::createGetRequest)
                .a(this::sendRequest)
                .b(CommunityReportManager::parseReports)
                .a(bf.a())
                .h(this::fallbackEmpty);
    }

    private List fallbackEmpty(Throwable error) {
        logger.error(error);
        return new ArrayList();
    }

    private static Map<String, GeoPoint> toMap(List<CommunityReport> reports) {
        Map<String, GeoPoint> markers = new HashMap<>();
        // If an id repeats, the last report's location wins.
        for (CommunityReport CommunityReport : reports) {
            markers.put(CommunityReport.id, CommunityReport.location);
        }
        return markers;
    }

    private HashMap<String, String> syncMarkers(HashMap<String, String> out, Map<String, GeoPoint> in) {
        // The keys are copied before looping because removing from out while iterating its key set
        // would throw ConcurrentModificationException. For example, with out {a,b} and in {b,c},
        // a's object is destroyed, one is created for c, b is left alone, and {b,c} is returned. A
        // report that moves but keeps its id is not redrawn, and an empty in removes every marker.
        for (String marker : new ArrayList<>(out.keySet())) {
            if (!in.containsKey(marker)) {
                mapObjectsManager.destroyObject((String) out.remove(marker));
            }
        }
        for (String marker : new ArrayList<>(in.keySet())) {
            if (!out.containsKey(marker)) {
                final GeoPoint point = (GeoPoint) in.get(marker);
                // out maps each report id to the map object id returned here, which destroyObject
                // needs later.
                final String objectId = mapObjectsManager.createObject(point.toLatLng());
                out.put(marker, objectId);
            }
        }
        return out;
    }

    private static GeoPoint keepLocation(GeoPoint geoPoint, Long event) {
        return geoPoint;
    }

    private static Void discard(HashMap markers) {
        return null;
    }

    private static ServerRequest createGetRequest(String url) {
        ServerRequest request = ServerRequest.forUrl(url);
        request.method = HttpMethod.Verb.GET;
        return request;
    }

    private Single<JSONObject> sendRequest(ServerRequest serverRequest) {
        // Both GET and POST requests go through cache.withConnector(executor).
        return cache.withConnector(executor).execute(serverRequest);
    }

    private static Observable<CommunityReport> parseReports(JSONObject json) {
        List reports = new ArrayList();

        JSONArray items = json.optJSONArray("reports");
        // Items without location.coordinates are skipped.
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject identity = item.optJSONObject("_id");
            JSONArray coordinates = JsonUtils.optArrayAtPath(item, "location", "coordinates");
            if (coordinates == null) {
                continue;
            }
            JSONObject date = item.optJSONObject("date");
            String category = item.optString("category");

            CommunityReport.Builder builder = new CommunityReport.Builder();
            // The id comes from the $oid field of _id, and the timestamp from the $date field of
            // date.
            builder.id = identity.optString("$oid");
            // The coordinates go to GeoPoint in array order. Float.parseFloat throws
            // NumberFormatException on text that isn't a number.
            final GeoPoint geoPoint = new GeoPoint(
                    Float.parseFloat(coordinates.optString(0)),
                    Float.parseFloat(coordinates.optString(1))
            );
            builder.location = geoPoint;
            builder.date = date.optLong("$date");
            // Locale.ROOT makes the upper-casing match constant names on any device locale. A
            // category that matches no constant makes valueOf throw IllegalArgumentException.
            builder.type = EventType.valueOf(category.toUpperCase(Locale.ROOT));

            reports.add(new CommunityReport(builder));
        }

        return Observable.a(reports);
    }

    @Override
    public Single<Boolean> reportEvent(EventType eventType, GeoPoint location) {
        // Posts the report and reads its success flag. Any error is logged and turned into false,
        // and onReportSent then fires refreshSignal.
        return reportApi.postReports()
                .c(url -> createReportRequest(eventType, location, url))
                .a(this::sendRequest)
                .c(CommunityReportManager::parseSuccess)
                .d(this::onReportError)
                .b(this::onReportSent);
    }

    private static ServerRequest createReportRequest(EventType eventType, GeoPoint location, String url) {
        // For RADAR the body is {category: radar, location: {coordinates: [longitude, latitude],
        // type: Point}}, with longitude first, in the order the array is filled.
        JSONObject body = new JSONObject();
        try {
            body.put("category", eventType.label);

            JSONObject geoJson = new JSONObject();
            JSONArray coordinates = new JSONArray();
            coordinates.put(location.longitude);
            coordinates.put(location.latitude);
            geoJson.put("coordinates", coordinates);
            geoJson.put("type", "Point");

            body.put("location", geoJson);
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, so this mapping function needs no
            // checked throws clause.
            throw new RuntimeException(e);
        }

        ServerRequest request = ServerRequest.forUrl(url).withBody(body);
        request.method = HttpMethod.Verb.POST;
        request.sendAsJson = true;
        return request;
    }

    private static Boolean parseSuccess(JSONObject response) {
        // A response without a boolean success field counts as a failure.
        return response.optBoolean("success", false);
    }

    private Boolean onReportError(Throwable error) {
        logger.warn(error);
        return false;
    }

    /**
     * The flag is ignored, so both outcomes trigger the refresh signal.
     */
    private void onReportSent(Boolean success) {
        refreshSignal.a((Void) null);
    }
}
