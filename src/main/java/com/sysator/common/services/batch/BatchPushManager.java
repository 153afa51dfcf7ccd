/*
 * Connects the Batch push SDK to the app, but only when the configuration enables it and gives a
 * non-empty API key. start() sets the SDK's config, notification channel, icon, colour and
 * interceptor. It then subscribes to purchases to record transactions and to foreground state to
 * forward GPS fixes. It also registers activity callbacks for start, stop and destroy. Every SDK
 * call is wrapped so a failure goes to tracker instead of propagating.
 */
package com.sysator.common.services.batch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.batch.android.Batch;
import com.batch.android.Config;
import com.melvolor.karta.gps.es.R;
import com.sysator.app.App;
import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.gps.LocationFix;
import com.sysator.common.services.notification.ChannelManager;
import com.sysator.common.services.store.StoreService;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.services.updates.UpdatesService;
import com.sysator.config.AppSettings;
import com.sysator.f.flow.RxConversions;
import com.sysator.util.ActivityLifecycleAdapter;
import com.sysator.util.ViewUtils;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import io.a.d.g_2;
import io.a.e.e.b.aw;
import io.a.f_2;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public final class BatchPushManager implements PushLifecycle {
    private final Application application;
    private final AppSettings appSettings;
    final TaggingTarget tracker;
    private final StoreService userSettings;
    final GpsController gpsController;
    final Logger logger;
    private final ChannelManager notificationChannels;
    private final UpdatesService updatesPolicy;
    /**
     * Set only by start() and never reset. Call start() only once: a second call repeats every
     * subscription and registers another set of activity callbacks.
     */
    private boolean started;

    public BatchPushManager(Application application,
                            AppSettings appSettings,
                            TaggingTarget tracker,
                            StoreService userSettings,
                            GpsController gpsController,
                            ChannelManager notificationChannels,
                            UpdatesService updatesPolicy) {
        LoggerFactory.Builder loggerBuilder = LoggerFactory.create(this);
        loggerBuilder.enabled = false;
        this.logger = loggerBuilder.build();
        this.application = application;
        this.appSettings = appSettings;
        this.tracker = tracker;
        this.userSettings = userSettings;
        this.gpsController = gpsController;
        this.notificationChannels = notificationChannels;
        this.updatesPolicy = updatesPolicy;
    }

    @Override
    public final void start() {
        // Returning here leaves started false, so onNewIntent also does nothing for the rest of
        // the process.
        if (!appSettings.batchConfig().isEnabled() || appSettings.batchConfig().getApiKey().isEmpty()) {
            return;
        }

        // Set before the SDK setup below, so it stays true even if that setup throws and the
        // failure is only reported.
        started = true;

        try {
            Batch.setConfig(new Config(appSettings.batchConfig().getApiKey()));

            Batch.Push.getChannelsManager().setChannelIdOverride(notificationChannels.getChannelId(ChannelManager.ChannelType.NOTIFICATIONS));
            Batch.Push.setSmallIconResourceId(R.drawable.notification_icon);
            Batch.Push.setNotificationsColor(ViewUtils.getThemeColor(application, R.attr.system_notification_color));
            // All these calls share one catch, so if one throws, the calls after it are skipped.
            Batch.Push.setNotificationInterceptor(new PushNotificationInterceptor(updatesPolicy, tracker));
        } catch (Throwable throwable) {
            tracker.recordException(throwable, false);
        }

        RxConversions.helper
                .toFlowable(userSettings.purchases())
                .a(io.a.a.b.a_2.a())
                .d(new g_2() {
                    @Override
                    public final void accept(Object o) {
                        try {
                            // Records a transaction of 1 for each purchase event; the event's
                            // content is never read.
                            Batch.User.trackTransaction(1);
                        } catch (Throwable throwable) {
                            tracker.recordException(throwable, false);
                        }
                    }
                });

        App.getInstance().foregroundState().h(new io.a.d.h() {
            @Override
            public final Object apply(Object o) {
                // Only a true foreground value leads to observing gpsController fixes, which are
                // paired with sampler built on a one-second unit. A false value never touches
                // gpsController.
                boolean shouldTrackFix = (Boolean) o;
                f_2 result;
                if (shouldTrackFix) {
                    f_2 fixes = gpsController.observeFixes();
                    Publisher sampler = f_2.a(TimeUnit.SECONDS).b(0L);
                    io.a.e.b.b_2.a(sampler, "sampler is null");
                    result = io.a.h.a_2.a(new aw(fixes, sampler));
                } else {
                    result = f_2.b();
                }
                return result;
            }
        }).b(io.a.e.b.a_2.a()).a(io.a.a.b.a_2.a()).d(new g_2() {
            @Override
            public final void accept(Object o) {
                // The fix is logged and forwarded inside its own try, so one failing call is
                // reported without throwing out of this subscriber.
                LocationFix fix = (LocationFix) o;
                try {
                    logger.debug("Debug: Batch Logging - " + fix.location);
                    Batch.User.trackLocation(fix.location);
                } catch (Throwable throwable) {
                    tracker.recordException(throwable, false);
                }
            }
        });

        // Only started, stopped and destroyed are forwarded; other callbacks stay with
        // ActivityLifecycleAdapter. Activities already started before this registration get no
        // Batch.onStart for that start.
        this.application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override public final void onActivityStarted(Activity activity) {
                try {
                    Batch.onStart(activity);
                } catch (Throwable throwable) {
                    tracker.recordException(throwable, false);
                }
            }

            @Override public final void onActivityDestroyed(Activity activity) {
                try {
                    Batch.onDestroy(activity);
                } catch (Throwable throwable) {
                    tracker.recordException(throwable, false);
                }
            }

            @Override public final void onActivityStopped(Activity activity) {
                try {
                    Batch.onStop(activity);
                } catch (Throwable throwable) {
                    tracker.recordException(throwable, false);
                }
            }
        });
    }

    @Override
    public final void onNewIntent(Activity activity, Intent intent) {
        // Skips forwarding when start() was never called or returned at its config check.
        if (!started) {
            return;
        }

        try {
            Batch.onNewIntent(activity, intent);
        } catch (Throwable throwable) {
            tracker.recordException(throwable, false);
        }
    }
}
