/*
 * Singleton ProviderBase holding a lazily built value from ConstantLargeValue.INSTANCE.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderIndia extends ProviderBase {
    public static final LazyProviderIndia INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderIndia() {
        super((byte) 0);
    }

    static {
        final LazyProviderIndia provider = new LazyProviderIndia();
        INSTANCE = provider;
        // LazyKt.lazy defers the factory until the first access and then caches the result.
        lazyValue$delegate = LazyKt.lazy(ConstantLargeValue.INSTANCE);
    }
}
