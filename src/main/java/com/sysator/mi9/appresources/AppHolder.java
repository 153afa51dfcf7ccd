/*
 * Process-wide holder for the application context, a replaceable cache map and key bytes. init
 * stores the application context and registers CachedMapLoader as StringDecoder's provider.
 */
package com.sysator.mi9.appresources;

import android.content.Context;

import java.util.Map;

import com.sysator.mi9.queue.GzipCodec;
import com.sysator.mi9.json.provider.util.api.StringDecoder;
import kotlin.h_2;

public final class AppHolder {
	private static final kotlin.g_2 lazyKey;
	private static volatile Map cache;
	public static volatile Context appContext;
	public final static AppHolder INSTANCE = new AppHolder();

	static {
		lazyKey = h_2.a(RawResourceLoader.instance);
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		StringDecoder.setProvider(CachedMapLoader.instance);
	}

	private AppHolder() {
	}

	public static final Map getCache() {
		return cache;
	}

	public static final void setCache(Map map) {
		cache = map;
	}

	public static final byte[] keyBytes() {
		// Decompresses lazyKey.a() with GzipCodec on every call; the output is never stored.
		return GzipCodec.decompress((byte[]) lazyKey.a());
	}

	public static Context requireContext() {
		// Returns null until init has run.
		return appContext;
	}
}
