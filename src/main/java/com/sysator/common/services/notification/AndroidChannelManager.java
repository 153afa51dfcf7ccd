/*
 * Creates and queries the app's notification channels and builds package-scoped activity pending
 * intents. Three switches map each ChannelType to a fixed id, a localized name resource and an
 * importance value. createChannel registers the channel on API 26 and later and always returns the
 * id for notification builders. initChannels registers every type once and again after each locale
 * change. isChannelEnabled combines the app-wide notification switch with the channel's current
 * importance.
 */
package com.sysator.common.services.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.melvolor.karta.gps.es.R;
import com.sysator.util.BroadcastObservables;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.NoWhenBranchMatchedException;

public final class AndroidChannelManager implements ChannelManager {

    private final Context context;

    private final NotificationManager notificationManager;

    private final int accentColor;

    private final int iconResId;

    public AndroidChannelManager(Context context, NotificationManager notificationManager) {
        super();
        this.context = context;
        this.notificationManager = notificationManager;
        // This stores an attribute resource id, not a colour; the background services resolve it
        // against the theme with ViewUtils.getThemeColor.
        this.accentColor = (R.attr.system_notification_color);
        this.iconResId = (R.drawable.notification_icon);
    }

    @Override
    public final int getAccentColor() {
        return accentColor;
    }

    @Override
    public final int getIconResId() {
        return iconResId;
    }


    @Override
    public final String createChannel(final ChannelType type) {
        // Creating a channel whose id already exists updates its name, so repeated calls keep
        // labels in the current locale. The importance of an existing channel is not changed this
        // way.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId(type), (CharSequence) context.getString(channelNameRes(type)), channelImportance(type));
            notificationManager.createNotificationChannel(channel);
        }
        // Below API 26 the id is still returned, so NotificationCompat builders get a value on
        // every version.
        return channelId(type);
    }

    @Override
    public final boolean isChannelEnabled(final ChannelType type) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Requires the channel to be registered first, because the importance is read from the
            // registered channel. The user's current importance must be at least the requested
            // value: if the user lowers the WDW channel below 4, this returns false even with
            // notifications on.
            return !TextUtils.isEmpty((CharSequence) channelId(type)) && areNotificationsEnabled() && (notificationManager.getNotificationChannel(channelId(type)).getImportance()) >= (channelImportance(type));
        } else {
            // Without channels, only the app-wide setting counts.
            return areNotificationsEnabled();
        }
    }

    @Override
    public final PendingIntent createPendingIntent(String action, Uri data) {
        Intent intent = new Intent(action);
        if (data != null) {
            intent.setData(data);
        }

        intent.setPackage(context.getPackageName());
        // With a fixed request code 0 and FLAG_CANCEL_CURRENT, a second call with the same action
        // and data cancels the first pending intent. A different data Uri makes a distinct one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    private boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public final void initChannels() {
        // Devices below API 26 have no channels, so no locale listener is registered either.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        createAllChannels();
        // Re-running creation on a locale change relabels existing channels in the new language.
        // The subscription is not kept.
        BroadcastObservables.observe(context, new IntentFilter("android.intent.action.LOCALE_CHANGED")).subscribeOn(Schedulers.io()).subscribe((Consumer) (new Consumer() {
            @Override
            public final void accept(Object o) {
                createAllChannels();
            }
        }));
    }

    final void createAllChannels() {
        ChannelType[] arr = ChannelType.values();
        int i = arr.length;
        for (int j = 0; j < i; ++j) {
            ChannelType type = arr[j];
            createChannel(type);
        }

    }

    private static String channelId(ChannelType type) {
        String idString = "";
        switch (type) {
            case NAVIGATION:
                idString = "Navigation";
                break;
            case UPDATES:
                idString = "Updates";
                break;
            case NOTIFICATIONS:
                idString = "Notifications";
                break;
            case WDW:
                idString = "WrongWayDriving";
                break;
            default:
                // Reached only for a ChannelType value without a case here, so adding a type means
                // extending all three switches.
                throw new NoWhenBranchMatchedException();
        }

        return idString;
    }

    private static int channelNameRes(ChannelType type) {
        int id = 0;
        switch (type) {
            case NAVIGATION:
                id = R.string.channel_notifications_navigation_lbl;
                break;
            case UPDATES:
                id = R.string.channel_notifications_updates_lbl;
                break;
            case NOTIFICATIONS:
                id = R.string.channel_notifications_push_lbl;
                break;
            case WDW:
                id = R.string.settings_display_wrong_way_warning_lbl;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return id;
    }

    private static int channelImportance(ChannelType type) {
        int importance = 0;
        switch (type) {
            // NAVIGATION and UPDATES fall through to NOTIFICATIONS, so all three share importance
            // 2. WDW gets 4 and must keep that higher level to pass isChannelEnabled.
            case NAVIGATION:

            case UPDATES:

            case NOTIFICATIONS:
                importance = 2;
                break;
            case WDW:
                importance = 4;
                break;
            default:
            throw new NoWhenBranchMatchedException();
        }
        return importance;
    }
}
