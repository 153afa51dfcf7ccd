/*
 * Singleton ProviderBase holding a lazily built value from ConstantTwentyTwo.INSTANCE.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderJuliet extends ProviderBase {
    public static final LazyProviderJuliet INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderJuliet() {
        super((byte) 0);
    }

    static {
        final LazyProviderJuliet provider = new LazyProviderJuliet();
        INSTANCE = provider;
        // The factory runs only on the first access of the Lazy; later reads reuse that cached
        // value.
        lazyValue$delegate = LazyKt.lazy(ConstantTwentyTwo.INSTANCE);
    }
}
