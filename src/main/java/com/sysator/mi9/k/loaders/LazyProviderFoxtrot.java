/*
 * Singleton ProviderBase holding a lazily built value from Constant887.instance.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderFoxtrot extends ProviderBase {
    public static final LazyProviderFoxtrot INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderFoxtrot() {
        super((byte) 0);
    }

    static {
        final LazyProviderFoxtrot provider = new LazyProviderFoxtrot();
        INSTANCE = provider;
        // The factory runs only on the first access of the Lazy; later reads reuse that result.
        lazyValue$delegate = LazyKt.lazy(Constant887.Companion.getInstance());
    }
}
