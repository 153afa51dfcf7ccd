/*
 * Builds WDW notifier instances from a WdwConfig plus the API key, server url, username and
 * password read from the app's WDW settings, with logging set to Error.
 */
package com.sysator.common.services.wdw;

import android.content.Context;

import com.sysator.config.AppSettings;

import java.net.URI;

public final class WdwNotifierFactory implements NotifierFactory {
    private final AppSettings settings;
    private final Context context;

    public WdwNotifierFactory(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }


    /**
     * Creates WDW notifier instance for a listener
     * @param listener receives the notifier's states and events
     * @return notifier prepared to connect to WDW service
     */
	@Override
	public final com.c.a.e_2 create(com.c.a.f_2 listener) {
		try {
			final com.c.a.d_2 builder = new com.c.a.d_2(this.context, listener, this.settings.getWdw().getFleetId());
			// new URI throws a checked URISyntaxException for a malformed url; the catch rethrows
			// it unchanged without declaring it.
			final com.c.a.c_2 value = new com.c.a.c_2(new URI(this.settings.getWdw().getServerUrl()), this.settings.getWdw().getVariantId(), this.settings.getWdw().getVariantSecret());
			builder.a.c = value;
			final com.c.a.b_2 loglevel = com.c.a.b_2.Error;
			builder.a.d = loglevel;
			return new com.c.a.a.d_2(builder.b, builder.a);
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
