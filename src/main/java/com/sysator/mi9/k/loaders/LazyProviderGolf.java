/*
 * Singleton ProviderBase holding a lazily built value from ConstantEight.instance.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderGolf extends ProviderBase {
    public static final LazyProviderGolf INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderGolf() {
        super((byte) 0);
    }

    static {
        final LazyProviderGolf provider = new LazyProviderGolf();
        INSTANCE = provider;
        // LazyKt.lazy postpones the factory until the value is first read, then caches it.
        lazyValue$delegate = LazyKt.lazy(ConstantEight.Companion.getInstance());
    }
}
