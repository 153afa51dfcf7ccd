/*
 * Stand-in for the push SDK's (com.batch.android) vendored org.json JSONObject, over Android's
 * org.json: put (what UserProfile calls) and toString.
 */
package com.batch.android.json;

public class JSONObject {
    private final org.json.JSONObject json = new org.json.JSONObject();

    public JSONObject put(String name, Object value) throws JSONException {
        try {
            json.put(name, value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
