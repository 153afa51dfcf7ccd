/*
 * Decides when the background service runs and keeps GPS tracking in step with it. Lifecycle
 * callbacks start serviceClass when the tracked activity stops during a running navigation, and
 * stop it when that activity starts again. An optional delayed stop task is posted on a
 * main-thread handler, and any stopPolicy change clears it. stateSubject records whether the
 * service was started, and that state, combined with app foreground state, drives
 * preferences.setTracking. onStopRequested commits a running navigation before stopping.
 */
package com.sysator.common.services.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sysator.app.App;
import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.prefs.BooleanPreference;
import com.sysator.util.ActivityLifecycleAdapter;
import com.sysator.f.flow.RxUtils;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public final class DelayedServiceController implements BackgroundController {
    final Context context;
    final GpsController preferences;
    final NavigationController navigationSession;
    final Class<? extends Activity> activityClass;
    final Class<? extends Service> serviceClass;
    /**
     * This is the number of seconds before the delayed stop task runs. It is multiplied by 1000
     * for postDelayed, so 30 gives 30000 ms.
     */
    final int delaySeconds;
    final BooleanPreference stopPolicy;
    private final Logger logger;
    /**
     * It starts at false, so tracking depends only on foreground state until the service is first
     * started.
     */
    final BehaviorSubject<Boolean> stateSubject;
    final Handler handler;


    public DelayedServiceController(Context context_, GpsController preferences_, NavigationController navigationSession_, Class<? extends Activity> activityClass_, Class<? extends Service> serviceClass_, int delaySeconds_, BooleanPreference stopPolicy_) {

        context = context_;
        preferences = preferences_;
        navigationSession = navigationSession_;
        activityClass = activityClass_;
        serviceClass = serviceClass_;
        delaySeconds = delaySeconds_;
        stopPolicy = stopPolicy_;
        logger = LoggerFactory.create(this).build();

        // The handler is bound to the main looper so lifecycle callbacks, the stopPolicy consumer
        // and the delayed task share one queue. That lets removeCallbacksAndMessages(null) cancel
        // any pending delayed stop.
        handler = new Handler(Looper.getMainLooper());

        stateSubject = BehaviorSubject.createDefault((Boolean) false);

        App.getInstance().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) (new ActivityLifecycleAdapter() {

            @Override
            public final void onActivityStarted(final Activity activity) {
                // Returning to the tracked activity always stops the service, whether or not
                // navigation is running.
                if (isTracked(activity)) {
                    stopService();
                }
            }

            @Override
            public final void onActivityStopped(final Activity activity) {
                if (isTracked(activity)) {
                    // A finishing activity or an idle navigation starts nothing, so leaving the
                    // screen outside navigation keeps the service off.
                    if (!activity.isFinishing() && navigationSession.isRunning()) {
                        stateSubject.onNext(Boolean.TRUE);
                        context.startService(new Intent(context, serviceClass));
                        // Clearing first keeps at most one delayed stop pending when the activity
                        // stops repeatedly.
                        handler.removeCallbacksAndMessages(null);
                        // When stopPolicy is false no task is scheduled, and the service runs
                        // until stopService is called some other way.
                        if ((Boolean) stopPolicy.get()) {
                            handler.postDelayed((Runnable) new DelayedStopTask(DelayedServiceController.this), delaySeconds * 1000);
                        }
                    }
                }
            }

            private boolean isTracked(final Activity activity) {
                // isAssignableFrom also matches subclasses of activityClass.
                return activity != null && activityClass.isAssignableFrom(activity.getClass());
            }

        }));

        stopPolicy_.observe().observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) (new Consumer() {
            @Override
            public final void accept(Object o) {
                // Any change of stopPolicy cancels a pending delayed stop. Switching it on does
                // not schedule a new one until the tracked activity next stops.
                handler.removeCallbacksAndMessages(null);
            }
        }));

        // tracking stays on while the app is in the foreground or the background service runs
        RxUtils.zipPair(App.getInstance().observeForeground(), stateSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST))
                .map((Function) ActivityStateCombiner.instance).distinctUntilChanged()
                .subscribe((Consumer) (new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        // This is the output of ActivityStateCombiner. For example, an app in the
                        // background with the service started yields true.
                        Boolean tracking = (Boolean) o;
                        preferences.setTracking(tracking.booleanValue());
                    }
                }));


    }

    @Override
    public final void onStopRequested() {
        // Passes true so a running navigation is committed before the service stops.
        stopIfIdle(true);
    }

    void stopIfIdle(boolean immediate) {
        try {
            // An exception thrown while setting up the commit is caught and logged, so stopService
            // below still runs.
            if (immediate && navigationSession.isRunning()) {
                RxUtils.completableErrorFallback(navigationSession.commitAsync(), null, io.reactivex.Completable.complete()).subscribeOn(Schedulers.io()).subscribe();
            }
        } catch (Throwable e) {
            this.logger.error(e);
        }

        stopService();
    }


    void stopService() {
        // Publishing false first lets tracking fall back to the foreground state. Removing
        // callbacks drops a pending delayed stop so it cannot fire after this explicit stop.
        stateSubject.onNext((Boolean) false);

        handler.removeCallbacksAndMessages((Object) null);
        Intent intent = new Intent(context, serviceClass);
        context.stopService(intent);
    }

}
