/*
 * Shows an ongoing foreground notification for a navigation session, titled with the route start
 * name and carrying a stop button. The button sends a package-scoped broadcast with stopAction.
 * onCreate subscribes to that broadcast and forwards it to the injected controller's
 * onStopRequested, which onTaskRemoved also calls. Dependencies are injected at the start of
 * onCreate so the subscription and onStartCommand can use them, and onDestroy ends the
 * subscription.
 */
package com.sysator.common.services.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.location.SearchResult;
import com.sysator.util.BroadcastObservables;
import com.sysator.util.ViewUtils;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;
import com.sysator.util.text.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public final class BackgroundNavigationAndroidService extends Service {

    public static final Companion Companion = new Companion((byte) 0);
    /**
     * The action is built from the class name, so it differs from the wrong-way service's action
     * and each service reacts only to its own stop button.
     */
    private static final String stopAction = BackgroundNavigationAndroidService.class.getName() + ".STOP";
    private final Logger logger = LoggerFactory.create(this).build();

    public BackgroundNavigationAndroidService() {
        super();
    }

    private Disposable stopSubscription;

    @Inject
    public Context context;

    @Inject
    public NavigationController navigationSession;

    @Inject
    public GpsController preferences;

    @Inject
    public BackgroundController notificationController;

    @Inject
    public ChannelManager channelManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Injection must come before the subscription below, because its consumer reads
        // notificationController.
        Application.getComponent().inject(this);
        stopSubscription = BroadcastObservables.observe(this, new IntentFilter(stopAction))
                .subscribeOn(Schedulers.io()).subscribe((Consumer) new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        notificationController.onStopRequested();
                    }
                });
    }

    @Override
    public final void onDestroy() {
        // The field is read once into a local, and the null check covers the case where onCreate
        // failed before assigning it.
        final Disposable sub = stopSubscription;
        if (sub != null) {
            sub.dispose();
        }
        stopSubscription = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            final SearchResult start = navigationSession.getStart();

            // The title falls back to the launch label unless a start exists, its name is
            // non-blank and navigation is running. For example, a start named "Home" gives "Home"
            // only while isRunning is true, and a name of only spaces or an idle session gives the
            // launch label.
            String road;
            if (start != null) {
                String name = start.getName();
                if (name != null) {
                    name = StringUtils.isNotBlank((CharSequence) name) ? name : null;
                    if (name != null) {
                        road = navigationSession.isRunning() ? name : null;
                        if (road == null) {
                            road = context.getString(R.string.moca_launch_label);
                        }
                    } else {
                        road = context.getString(R.string.moca_launch_label);
                    }
                } else {
                    road = context.getString(R.string.moca_launch_label);
                }
            } else {
                road = context.getString(R.string.moca_launch_label);
            }

            final String msg = context.getString(R.string.navigation_running_background);
            // createChannel runs on every start so the NAVIGATION channel exists before the
            // notification is built on API 26 and later. Its return value is the channel id the
            // builder needs.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelManager.createChannel(ChannelManager.ChannelType.NAVIGATION))
                    .setSmallIcon(channelManager.getIconResId());
            builder.setColor(ViewUtils.getThemeColor(context, channelManager.getAccentColor()));

            final NotificationCompat.Builder contentBuilder = builder.setContentTitle((CharSequence) road).setContentText((CharSequence) msg).setTicker((CharSequence) msg);
            contentBuilder.setContentIntent(ChannelManager.NotificationIntents.createPendingIntent(channelManager, "com.sysator.mi9.BACKGROUNDNOTIFICATION"));

            // ongoing notification flag
            contentBuilder.setOngoing(true);
            contentBuilder.setPriority(2);
            contentBuilder.setLocalOnly(true);
            contentBuilder.setShowWhen(false);

            // setPackage limits the broadcast to this app, matching the receiver registered in
            // onCreate. With request code 0 and FLAG_CANCEL_CURRENT, each start cancels the
            // previous pending intent for this action and issues a new one.
            final Intent stopIntent = new Intent(stopAction).setPackage(context.getPackageName());
            final PendingIntent pi = PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            final Notification notification = contentBuilder.addAction(R.drawable.ic_stop_navigation, context.getString(R.string.stop_navigation_btn_uppercase), pi).build();
            // BackgroundWdwAndroidService uses the same fixed id, so both services share one
            // notification slot.
            startForeground(2147483515, notification);

        } catch (Throwable e) {
            logger.error(e);
            stopSelf();
        }
        return 2;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started and stopped.
        return null;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task is handled the same way as pressing the stop button.
        notificationController.onStopRequested();
    }

    /**
     * Holds no state; the byte constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
