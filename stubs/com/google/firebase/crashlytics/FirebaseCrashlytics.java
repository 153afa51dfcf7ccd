/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served on Maven
 * Central) with the members the app calls. Nothing is reported anywhere: it keeps the log lines,
 * custom keys and recorded exceptions in memory, per process.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final List<String> log = new ArrayList<>();
    private final Map<String, String> keys = new HashMap<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void log(String message) {
        log.add(message);
    }

    public synchronized void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public synchronized List<String> getLog() {
        return new ArrayList<>(log);
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new HashMap<>(keys);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(exceptions);
    }
}
