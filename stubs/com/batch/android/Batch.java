/*
 * STAND-IN for the push SDK's entry point (com.batch.android.Batch, not served here): a small
 * working replacement that keeps what the app gives it (config, notification channel, icon,
 * colour, tracked transactions and locations, the started activity) and handles an opened push
 * notification's intent (extra "com.batch") in onNewIntent. It registers with no push service, so
 * it knows no push token.
 */
package com.batch.android;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Batch {
    private static Config config;
    private static Activity startedActivity;
    private static Bundle lastOpenedNotification;

    private Batch() {
    }

    public static synchronized void setConfig(Config value) {
        config = value;
    }

    public static synchronized Config getConfig() {
        return config;
    }

    public static synchronized void onStart(Activity activity) {
        startedActivity = config == null ? null : activity;
    }

    public static synchronized void onStop(Activity activity) {
        if (startedActivity == activity) {
            startedActivity = null;
        }
    }

    public static synchronized void onDestroy(Activity activity) {
        onStop(activity);
    }

    /** Handles the intent of an opened push notification; returns whether it was one. */
    public static synchronized boolean onNewIntent(Activity activity, Intent intent) {
        Bundle payload = config == null || intent == null ? null : intent.getBundleExtra("com.batch");
        if (payload != null) {
            lastOpenedNotification = payload;
        }
        return payload != null;
    }

    public static synchronized Bundle getLastOpenedNotification() {
        return lastOpenedNotification;
    }

    public static final class Push {
        private static final ChannelsManager channels = new ChannelsManager();
        private static int smallIcon;
        private static int color;

        private Push() {
        }

        public static ChannelsManager getChannelsManager() {
            return channels;
        }

        public static void setSmallIconResourceId(int resId) {
            smallIcon = resId;
        }

        public static int getSmallIconResourceId() {
            return smallIcon;
        }

        public static void setNotificationsColor(int value) {
            color = value;
        }

        public static int getNotificationsColor() {
            return color;
        }

        public static String getLastKnownPushToken() {
            return null;
        }
    }

    public static final class ChannelsManager {
        private String channelIdOverride;

        public void setChannelIdOverride(String channelId) {
            channelIdOverride = channelId;
        }

        public String getChannelIdOverride() {
            return channelIdOverride;
        }
    }

    public static final class User {
        private static final List<Double> transactions = new ArrayList<>();
        private static Location lastLocation;

        private User() {
        }

        public static synchronized void trackTransaction(double amount) {
            transactions.add(amount);
        }

        public static synchronized List<Double> getTrackedTransactions() {
            return new ArrayList<>(transactions);
        }

        public static synchronized void trackLocation(Location location) {
            lastLocation = location;
        }

        public static synchronized Location getLastTrackedLocation() {
            return lastLocation;
        }
    }
}
