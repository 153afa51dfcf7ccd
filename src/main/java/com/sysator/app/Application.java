/*
 * The app's Application: the process-wide instance that the code reaches through its static
 * accessors, and the start of the app's services.
 */
package com.sysator.app;

import android.app.Activity;
import android.content.Context;

import com.sysator.f.flow.UndeliverableErrorHandler;
import com.sysator.util.ActivityLifecycleAdapter;
import com.sysator.util.ForegroundTracker;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;

public class Application extends android.app.Application {
    /** Set first thing in onCreate, before any other class reads it. */
    public static Application instance;

    private final ForegroundTracker foregroundTracker = new ForegroundTracker();

    /** The last started activity while it is started. */
    private Activity currentActivity;

    /** The app's services, built in onCreate. */
    public AppComponent component;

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

    public static AppComponent getComponent() {
        return instance.component;
    }

    public static AppComponent getAppComponent() {
        return getComponent();
    }

    public static AppComponent appComponent() {
        return getComponent();
    }

    public static AppComponent component() {
        return getComponent();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler.INSTANCE);
        registerActivityLifecycleCallbacks(foregroundTracker);
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        component = new AppComponent(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** True while at least one activity is started. */
    public Flowable<Boolean> observeForeground() {
        return foregroundTracker.foreground;
    }

    public Flowable<Boolean> foregroundState() {
        return observeForeground();
    }
}
