/*
 * Shows an ongoing foreground notification built from the wrong-way-driver title and message
 * strings, on the WDW channel, with an exit-app button. onCreate injects dependencies and then
 * listens for this class's own stop broadcast. Both that broadcast and onTaskRemoved call the
 * injected NotificationEvents' updateWdwState, and onDestroy ends the listener. onStartCommand
 * builds the notification and promotes the service to the foreground, and it stops the service if
 * that fails.
 */
package com.sysator.common.services.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.melvolor.karta.gps.es.R;
import com.sysator.util.BroadcastObservables;
import com.sysator.util.ViewUtils;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public final class BackgroundWdwAndroidService extends Service {

    public static final Companion Companion = new Companion((byte) 0);
    private static final String stopAction = BackgroundWdwAndroidService.class.getName() + ".STOP";

    public BackgroundWdwAndroidService() {
    }

    private Disposable stopSubscription;

    private final Logger logger = LoggerFactory.create(this).build();

    @Inject
    public Context context;

    @Inject
    public NotificationEvents wdwController;

    @Inject
    public ChannelManager channelManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Injection must precede the subscription, because its consumer reads wdwController.
        com.sysator.app.Application.getComponent().inject(this);
        stopSubscription = BroadcastObservables.observe(this, new IntentFilter(stopAction))
                .subscribeOn(Schedulers.io()).subscribe((Consumer) new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        // The service is not stopped here; stopping is left entirely to the
                        // controller's updateWdwState.
                        wdwController.updateWdwState();
                    }
                });
    }

    @Override
    public final void onDestroy() {
        final Disposable sub = stopSubscription;
        if (sub != null) sub.dispose();
        stopSubscription = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            final String road = getString(R.string.wrong_way_driver_background_title);
            final String msg = getString(R.string.wrong_way_driver_background_msg);

            // The builder gets this service as its context, while the theme colour is resolved
            // through the injected context.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder((Context) this, channelManager.createChannel(ChannelManager.ChannelType.WDW)).setSmallIcon(channelManager.getIconResId());
            builder.setColor(ViewUtils.getThemeColor(context, channelManager.getAccentColor()));

            final NotificationCompat.Builder contentBuilder = builder.setContentTitle((CharSequence) road).setContentText((CharSequence) msg).setTicker((CharSequence) msg);
            contentBuilder.setPriority(2);
            // ongoing notification flag
            contentBuilder.setOngoing(true);
            contentBuilder.setLocalOnly(true);

            final NotificationCompat.Builder silentBuilder = contentBuilder.setSound((Uri) null);
            silentBuilder.setShowWhen(false);

            silentBuilder.setContentIntent(ChannelManager.NotificationIntents.createPendingIntent(channelManager, "com.sysator.mi9.BACKGROUNDNOTIFICATION"));

            // This is a package-scoped stop broadcast whose action comes from this class's name,
            // so it cannot reach the navigation service's receiver. Request code 0 with
            // FLAG_CANCEL_CURRENT replaces the pending intent left by an earlier start.
            final Intent stopIntent = new Intent(stopAction).setPackage(context.getPackageName());
            final PendingIntent pi = PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            final Notification notification = silentBuilder.addAction(R.drawable.ic_stop_navigation, getString(R.string.wrong_way_driver_exit_app_btn), pi).build();
            // This is the same fixed id used by BackgroundNavigationAndroidService, so the two
            // notifications occupy one slot.
            startForeground(2147483515, notification);

        } catch (Throwable e) {
            this.logger.error(e);
            stopSelf();
        }
        return 2;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Removing the task goes through the same controller call as the stop button.
        wdwController.updateWdwState();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
