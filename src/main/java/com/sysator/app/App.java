/*
 * The name under which part of the code reaches the Application: the same object, typed as App.
 * The manifest declares this class, so the one instance answers to both names.
 */
package com.sysator.app;

import android.content.Context;

public class App extends Application {
    public static App getInstance() {
        return (App) Application.instance;
    }

    public static App instance() {
        return getInstance();
    }

    public static App get() {
        return getInstance();
    }

    public static Context getContext() {
        return Application.instance;
    }
}
