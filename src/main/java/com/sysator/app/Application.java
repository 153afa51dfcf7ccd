/*
 * The app's Application: the process-wide instance that the code reaches through its static
 * accessors, and the start of the app's services.
 */
package com.sysator.app;

import android.content.Context;

public class Application extends android.app.Application {
    /** Set first thing in onCreate, before any other class reads it. */
    public static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public static Application instance() {
        return instance;
    }

    public static Application d() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
