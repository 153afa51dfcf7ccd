/*
 * Dagger members injector for WdwMessagingService. create stores seven providers without resolving
 * them; injectMembers later pulls one value from each and assigns it to the service's matching
 * public @Inject field. Nothing is resolved until injectMembers runs, which happens after the
 * service exists.
 */
package com.sysator.common.services.wdw;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import com.sysator.common.services.notification.ChannelManager;
import com.sysator.common.services.notification.NotificationEvents;
import com.sysator.config.Settings2;

import java.util.Objects;

import javax.inject.Provider;

public final class WdwMessagingServiceInjector implements dagger.MembersInjector<WdwMessagingService> {

    private final Provider<Context> contextProvider;
    private final Provider<WdwService2> wdwSourceProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<ChannelManager> channelsProvider;
    private final Provider<Settings2> sessionProvider;
    private final Provider<Vibrator> vibratorProvider;
    private final Provider<NotificationEvents> notificationEventsProvider;

	@Override
	public final void injectMembers(WdwMessagingService instance) {
		// A null instance fails here with this message before any provider is called.
		Objects.requireNonNull(instance, "Cannot inject members into a null reference");
		// Each provider's get runs on every injection; whether it returns a shared or new object
		// depends on the provider.
		instance.context = this.contextProvider.get();
		instance.wdwSource = this.wdwSourceProvider.get();
		instance.notificationManager = this.notificationManagerProvider.get();
		instance.channels = this.channelsProvider.get();
		instance.session = this.sessionProvider.get();
		instance.vibrator = this.vibratorProvider.get();
		instance.notificationEvents = this.notificationEventsProvider.get();
	}

    private WdwMessagingServiceInjector(Provider<Context> contextProvider, Provider<WdwService2> wdwSourceProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ChannelManager> channelsProvider, Provider<Settings2> sessionProvider, Provider<Vibrator> vibratorProvider, Provider<NotificationEvents> notificationEventsProvider) {
        super();
		boolean z = true;
		assert z || contextProvider != null;
        this.contextProvider = contextProvider;
		assert z || wdwSourceProvider != null;
        this.wdwSourceProvider = wdwSourceProvider;
		assert z || notificationManagerProvider != null;
        this.notificationManagerProvider = notificationManagerProvider;
		assert z || channelsProvider != null;
        this.channelsProvider = channelsProvider;
		assert z || sessionProvider != null;
        this.sessionProvider = sessionProvider;
		assert z || vibratorProvider != null;
        this.vibratorProvider = vibratorProvider;
		assert z || notificationEventsProvider != null;
        this.notificationEventsProvider = notificationEventsProvider;
    }

    /**
     * The only way in, because the constructor is private; it just stores the providers for later
     * use by injectMembers.
     */
    public static dagger.MembersInjector<WdwMessagingService> create(Provider<Context> contextProvider, Provider<WdwService2> wdwSourceProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ChannelManager> channelsProvider, Provider<Settings2> sessionProvider, Provider<Vibrator> vibratorProvider, Provider<NotificationEvents> notificationEventsProvider) {
        return new WdwMessagingServiceInjector(contextProvider, wdwSourceProvider, notificationManagerProvider, channelsProvider, sessionProvider, vibratorProvider, notificationEventsProvider);
    }

}
