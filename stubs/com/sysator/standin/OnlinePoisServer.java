/*
 * Stand-in for the online POI server (OnlinePoisRepository's two URL templates): it holds POIs in
 * the details shape and answers GET /search with those within `radius` metres of
 * latitude/longitude whose name contains `term` (case-insensitive), at most `limit`, in the search
 * shape; GET /details answers the POI with the given `id`, or 404.
 */
package com.sysator.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OnlinePoisServer {
    public final LoopbackServer server = new LoopbackServer();
    private final List<JSONObject> pois = new ArrayList<>();

    public OnlinePoisServer() throws IOException {
        server.handle("/search", (path, query) -> search(query));
        server.handle("/details", (path, query) -> {
            for (JSONObject poi : pois) {
                if (poi.optString("id").equals(query.get("id"))) {
                    return poi.toString();
                }
            }
            return null;
        });
    }

    /** Adds a POI given in the details shape (id, name, geo_data, categories, status, ...). */
    public OnlinePoisServer add(String detailsJson) {
        try {
            pois.add(new JSONObject(detailsJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public String searchTemplate() {
        return server.baseUrl() + "/search{?version,latitude,longitude,locale,term,limit,radius}";
    }

    public String detailsTemplate() {
        return server.baseUrl() + "/details{?version,id,locale}";
    }

    private String search(Map<String, String> query) {
        try {
            double lat = Double.parseDouble(query.get("latitude"));
            double lon = Double.parseDouble(query.get("longitude"));
            String term = query.get("term");
            int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
            double radius = query.containsKey("radius") ? Double.parseDouble(query.get("radius")) : Double.MAX_VALUE;
            JSONArray found = new JSONArray();
            for (JSONObject poi : pois) {
                JSONObject geo = poi.getJSONObject("geo_data");
                double poiLat = geo.getDouble("display_latitude");
                double poiLon = geo.getDouble("display_longitude");
                boolean named = term == null || poi.getString("name").toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
                if (named && metres(lat, lon, poiLat, poiLon) <= radius && found.length() < limit) {
                    JSONArray categories = new JSONArray();
                    JSONArray ids = poi.optJSONArray("categories");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        categories.put(new JSONObject().put("id", ids.getString(i)).put("name", ids.getString(i)));
                    }
                    found.put(new JSONObject()
                            .put("id", poi.getString("id"))
                            .put("name", poi.getString("name"))
                            .put("address", poi.optString("display_address"))
                            .put("image", poi.opt("main_image"))
                            .put("categories", categories)
                            .put("latitude", poiLat)
                            .put("longitude", poiLon)
                            .put("status", poi.opt("status"))
                            .put("yextId", poi.optInt("yextId")));
                }
            }
            return found.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
