/*
 * Singleton ProviderBase holding a lazily built value from Constant662704.instance.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderCharlie extends ProviderBase {
    public static final LazyProviderCharlie INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderCharlie() {
        super((byte) 0);
    }

    static {
        final LazyProviderCharlie provider = new LazyProviderCharlie();
        INSTANCE = provider;
        // LazyKt.lazy postpones the factory call until the value is first read, then caches it.
        lazyValue$delegate = LazyKt.lazy(Constant662704.Companion.getInstance());
    }
}
