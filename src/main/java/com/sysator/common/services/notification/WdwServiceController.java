/*
 * Starts and stops the wrong-way-driver background service from activity lifecycle events and
 * publishes its state through stateSubject. A start is allowed only when canRunInBackground holds:
 * no navigation running and both preferences true. Stopping, whether on activity start or through
 * updateWdwState, is guarded by the same condition.
 */
package com.sysator.common.services.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.sysator.app.App;
import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.prefs.BooleanPreference;
import com.sysator.util.ActivityLifecycleAdapter;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import io.reactivex.subjects.BehaviorSubject;

public final class WdwServiceController implements NotificationEvents {
    final Context context;
    final Class<? extends Service> serviceClass;
    final Class<? extends Activity> activityClass;
    private final NavigationController navigationSession;
    private final BooleanPreference allowedCondition;
    private final BooleanPreference enabledCondition;
    final Logger logger;
    /**
     * Created without a default value, so subscribers to getStateObservable receive nothing until
     * the first start or stop is published.
     */
    final BehaviorSubject<Boolean> stateSubject;

    public WdwServiceController(Context context, Class<? extends Service> serviceClass, Class<? extends Activity> activityClass, NavigationController navigationSession, BooleanPreference allowedCondition, BooleanPreference enabledCondition) {
        this.context = context;
        this.serviceClass = serviceClass;
        this.activityClass = activityClass;
        this.navigationSession = navigationSession;
        this.allowedCondition = allowedCondition;
        this.enabledCondition = enabledCondition;
        logger = LoggerFactory.create(this).build();
        stateSubject = BehaviorSubject.create();

        App.getInstance().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) (new ActivityLifecycleAdapter() {

            @Override
            public final void onActivityStarted(final Activity activity) {
                if (isTracked(activity)) {
                    // Coming back to the tracked activity stops the service, subject to
                    // canRunInBackground.
                    stopWdwService();
                }
            }

            @Override
            public final void onActivityStopped(final Activity activity) {
                if (isTracked(activity)) {
                    // Configuration changes such as rotation are skipped here, whereas the
                    // navigation controller skips finishing activities instead.
                    if (!activity.isChangingConfigurations() && canRunInBackground()) {
                        // The state is published before the start attempt, so a start that throws
                        // is only logged and the state stays true.
                        stateSubject.onNext((Boolean) true);
                        try {
                            context.startService(new Intent(context, serviceClass));
                        } catch (Throwable e) {
                            logger.error("StartBackgroundWdw", e);
                        }
                    }
                }
            }

            private boolean isTracked(final Activity activity) {
                return activity != null && WdwServiceController.this.activityClass.isAssignableFrom(activity.getClass());
            }
        }));


    }

    @Override
    public final io.reactivex.Flowable<Boolean> getStateObservable() {
        return stateSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    @Override
    public final void updateWdwState() {
        stopWdwService();
    }

    final void stopWdwService() {
        // With navigation running or either preference false, nothing is published and stopService
        // is not called. For example, once navigation starts, this call does nothing at all.
        if (canRunInBackground()) {
            stateSubject.onNext((Boolean) false);
            context.stopService(new Intent(context, serviceClass));
        }
    }


    final boolean canRunInBackground() {
        // All three must hold, and the same check gates both starting and stopping, so a change in
        // any of them between the two decides whether a stop takes effect.
        return !navigationSession.isRunning() && ((Boolean) allowedCondition.get()) && ((Boolean) enabledCondition.get());
    }

}
