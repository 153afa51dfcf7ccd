/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served on Maven
 * Central) with the members the app calls. Nothing is sent anywhere: it keeps the user id and the
 * user properties it was given, per process.
 */
package com.google.firebase.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private String userId;
    private final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserProperty(String name) {
        return userProperties.get(name);
    }
}
