/*
 * Fills the four injected fields of BackgroundDownloadsAndroidService from providers captured by
 * create, for use by the dependency-injection component. injectMembers pulls one value from each
 * provider per call, so whether instances are shared depends on how the providers are scoped.
 */
package com.sysator.common.services.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.sysator.common.services.connectivity.ConnectivityMonitor;

import java.util.Objects;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BackgroundDownloadsMembersInjector implements MembersInjector {
    private final Provider<Context> contextProvider;

    private final Provider<ConnectivityMonitor> connectivityProvider;

    private final Provider<NotificationManager> notificationManagerProvider;

    private final Provider<ChannelManager> channelManagerProvider;

    @Override
    public final void injectMembers(Object instance) {
        // The cast runs before the null check. A null instance passes the cast and then fails
        // requireNonNull with its message, while an object of another type throws
        // ClassCastException.
        BackgroundDownloadsAndroidService service = (BackgroundDownloadsAndroidService) instance;

        Objects.requireNonNull(service, "Cannot inject members into a null reference");
        service.context = contextProvider.get();
        // The ConnectivityMonitor provider feeds the field named downloads.
        service.downloads = connectivityProvider.get();
        service.notificationManager = notificationManagerProvider.get();
        service.channels = channelManagerProvider.get();

    }

    private BackgroundDownloadsMembersInjector(Provider<Context> contextProvider,
            Provider<ConnectivityMonitor> connectivityProvider,
            Provider<NotificationManager> notificationManagerProvider,
            Provider<ChannelManager> channelManagerProvider) {
        // The static block sets $assertionsDisabled to true, so these checks never throw. A null
        // provider is stored and only fails when injectMembers calls get on it.
        if (!$assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!$assertionsDisabled && connectivityProvider == null) {
            throw new AssertionError();
        }
        this.connectivityProvider = connectivityProvider;
        if (!$assertionsDisabled && notificationManagerProvider == null) {
            throw new AssertionError();
        }
        this.notificationManagerProvider = notificationManagerProvider;
        if (!$assertionsDisabled && channelManagerProvider == null) {
            throw new AssertionError();
        }
        this.channelManagerProvider = channelManagerProvider;
    }

    private static final boolean $assertionsDisabled;

    static {
        $assertionsDisabled = true;
    }

    public static MembersInjector<BackgroundDownloadsAndroidService> create(
            Provider<Context> contextProvider, Provider<ConnectivityMonitor> connectivityProvider,
            Provider<NotificationManager> notificationManagerProvider,
            Provider<ChannelManager> channelManagerProvider) {
        // Each call builds a new injector around the given providers; nothing is cached.
        return new BackgroundDownloadsMembersInjector(contextProvider, connectivityProvider, notificationManagerProvider, channelManagerProvider);
    }
}
