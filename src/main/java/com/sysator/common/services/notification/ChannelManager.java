/*
 * Contract for the app's notification channels: creating a channel (its id for notification
 * builders), whether the user lets it show, the accent colour attribute and icon of the app's
 * notifications, and package-scoped activity pending intents. AndroidChannelManager implements it.
 */
package com.sysator.common.services.notification;

import android.app.PendingIntent;
import android.net.Uri;

public interface ChannelManager {

    enum ChannelType {
        NAVIGATION,
        UPDATES,
        NOTIFICATIONS,
        WDW
    }

    int getAccentColor();

    int getIconResId();

    String createChannel(ChannelType type);

    boolean isChannelEnabled(ChannelType type);

    PendingIntent createPendingIntent(String action, Uri data);

    void initChannels();

    /** The background services' content intent: the action alone, without data. */
    final class NotificationIntents {
        private NotificationIntents() {
        }

        public static PendingIntent createPendingIntent(ChannelManager channels, String action) {
            return channels.createPendingIntent(action, null);
        }
    }
}
