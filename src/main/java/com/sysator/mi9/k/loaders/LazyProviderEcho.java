/*
 * Singleton ProviderBase holding a lazily built value from Constant826.instance.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderEcho extends ProviderBase {
    public static final LazyProviderEcho INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderEcho() {
        super((byte) 0);
    }

    static {
        final LazyProviderEcho provider = new LazyProviderEcho();
        INSTANCE = provider;
        // LazyKt.lazy defers the factory until the first access and then caches the result.
        lazyValue$delegate = LazyKt.lazy(Constant826.Companion.getInstance());
    }
}
