/*
 * Stand-in for the push SDK's (com.batch.android) vendored org.json JSONException.
 */
package com.batch.android.json;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
