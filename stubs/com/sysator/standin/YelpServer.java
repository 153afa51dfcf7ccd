/*
 * Stand-in for the business search server YelpProvider calls: it holds businesses in the business
 * shape (id, name, coordinates, location, categories, rating, price, hours, photos, ...) and their
 * reviews. GET /v3/businesses/search answers {"businesses": [...]} with those within `radius`
 * metres of latitude/longitude whose name or a category title contains `term` (case-insensitive),
 * at most `limit`; GET /v3/businesses/{id} answers that business and /v3/businesses/{id}/reviews
 * {"reviews": [...]}; an unknown id is a 404.
 */
package com.sysator.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class YelpServer {
    public final LoopbackServer server = new LoopbackServer();
    private final List<JSONObject> businesses = new ArrayList<>();
    private final Map<String, JSONArray> reviews = new HashMap<>();

    public YelpServer() throws IOException {
        server.handle("/v3/businesses", (path, query) -> answer(path.substring("/v3/businesses".length()), query));
    }

    /** Adds a business in the business shape, with its reviews (a JSON array, may be null). */
    public YelpServer add(String businessJson, String reviewsJson) {
        try {
            JSONObject business = new JSONObject(businessJson);
            businesses.add(business);
            reviews.put(business.getString("id"), reviewsJson == null ? new JSONArray() : new JSONArray(reviewsJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    private String answer(String path, Map<String, String> query) {
        try {
            if (path.equals("/search")) {
                return search(query);
            }
            String[] parts = path.split("/");
            JSONObject business = parts.length >= 2 ? find(parts[1]) : null;
            if (business == null || parts.length > 3 || (parts.length == 3 && !parts[2].equals("reviews"))) {
                return null;
            }
            return parts.length == 2 ? business.toString()
                    : new JSONObject().put("reviews", reviews.get(parts[1])).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject find(String id) {
        for (JSONObject business : businesses) {
            if (business.optString("id").equals(id)) {
                return business;
            }
        }
        return null;
    }

    private String search(Map<String, String> query) throws JSONException {
        double lat = Double.parseDouble(query.get("latitude"));
        double lon = Double.parseDouble(query.get("longitude"));
        String term = query.get("term");
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
        double radius = query.containsKey("radius") ? Double.parseDouble(query.get("radius")) : 40000;
        JSONArray found = new JSONArray();
        for (JSONObject business : businesses) {
            JSONObject at = business.getJSONObject("coordinates");
            if (found.length() < limit && matches(business, term)
                    && OnlinePoisServer.metres(lat, lon, at.getDouble("latitude"), at.getDouble("longitude")) <= radius) {
                found.put(business);
            }
        }
        return new JSONObject().put("businesses", found).toString();
    }

    private static boolean matches(JSONObject business, String term) {
        if (term == null) {
            return true;
        }
        String wanted = term.toLowerCase(Locale.ROOT);
        StringBuilder text = new StringBuilder(business.optString("name"));
        JSONArray categories = business.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            text.append(' ').append(categories.optJSONObject(i).optString("title"));
        }
        return text.toString().toLowerCase(Locale.ROOT).contains(wanted);
    }
}
