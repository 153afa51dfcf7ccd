/*
 * Gives the dependency-injection component a way to set the five injected fields of
 * BackgroundNavigationAndroidService, using providers captured when create is called. Each
 * injectMembers call asks every provider once, so repeated injections receive whatever each
 * provider hands out at that moment.
 */
package com.sysator.common.services.notification;

import android.content.Context;

import com.sysator.common.services.gps.GpsController;
import com.sysator.common.services.itinerary.NavigationController;

import java.util.Objects;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BackgroundNavigationMembersInjector implements MembersInjector {
    private final Provider<Context> contextProvider;

    private final Provider<NavigationController> navigationSessionProvider;

    private final Provider<GpsController> preferencesProvider;

    private final Provider<BackgroundController> notificationControllerProvider;

    private final Provider<ChannelManager> channelManagerProvider;

    @Override
    public final void injectMembers(Object instance) {
        // The cast precedes the null check. A null instance reaches requireNonNull and throws with
        // its message, and a wrong type throws ClassCastException.
        BackgroundNavigationAndroidService service = (BackgroundNavigationAndroidService) instance;

        Objects.requireNonNull(service, "Cannot inject members into a null reference");
        service.context = contextProvider.get();
        service.navigationSession = navigationSessionProvider.get();
        // The GpsController provider fills the field named preferences, and the
        // BackgroundController provider fills notificationController.
        service.preferences = preferencesProvider.get();
        service.notificationController = notificationControllerProvider.get();
        service.channelManager = channelManagerProvider.get();
    }

    private BackgroundNavigationMembersInjector(Provider<Context> contextProvider,
            Provider<NavigationController> navigationSessionProvider, Provider<GpsController> preferencesProvider, Provider<BackgroundController> notificationControllerProvider, Provider<ChannelManager> channelManagerProvider) {
        // $assertionsDisabled is fixed to true in the static block, so none of these checks
        // throws. A null provider surfaces only later, as a failure inside injectMembers.
        if (!$assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!$assertionsDisabled && navigationSessionProvider == null) {
            throw new AssertionError();
        }
        this.navigationSessionProvider = navigationSessionProvider;
        if (!$assertionsDisabled && preferencesProvider == null) {
            throw new AssertionError();
        }
        this.preferencesProvider = preferencesProvider;
        if (!$assertionsDisabled && notificationControllerProvider == null) {
            throw new AssertionError();
        }
        this.notificationControllerProvider = notificationControllerProvider;
        if (!$assertionsDisabled && channelManagerProvider == null) {
            throw new AssertionError();
        }
        this.channelManagerProvider = channelManagerProvider;
    }

    private static final boolean $assertionsDisabled;

    static {
        $assertionsDisabled = true;
    }

    public static MembersInjector<BackgroundNavigationAndroidService> create(
            Provider<Context> contextProvider, Provider<NavigationController> navigationSessionProvider, Provider<GpsController> preferencesProvider, Provider<BackgroundController> notificationControllerProvider, Provider<ChannelManager> channelManagerProvider) {
        // Argument order must match the private constructor. Each call returns a fresh injector
        // and keeps no shared state.
        return new BackgroundNavigationMembersInjector(contextProvider, navigationSessionProvider, preferencesProvider, notificationControllerProvider, channelManagerProvider);
    }
}
