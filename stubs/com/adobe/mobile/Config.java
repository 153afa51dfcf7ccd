/*
 * Stand-in for the Adobe Mobile SDK's Config (com.adobe.mobile, not served on Maven Central), with
 * only the members the app calls. It sends nothing: it keeps the context, the debug-logging flag
 * and whether lifecycle data is being collected.
 */
package com.adobe.mobile;

import android.content.Context;

public final class Config {
    static Context context;
    static boolean debugLogging;
    static boolean collectingLifecycle;

    private Config() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static void setDebugLogging(Boolean enabled) {
        debugLogging = enabled;
    }

    public static void collectLifecycleData() {
        collectingLifecycle = true;
    }

    public static void pauseCollectingLifecycleData() {
        collectingLifecycle = false;
    }
}
