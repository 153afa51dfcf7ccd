/*
 * Singleton ProviderBase holding a lazily built value from ConstantFortySeven.INSTANCE.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderHotel extends ProviderBase {
    public static final LazyProviderHotel INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderHotel() {
        super((byte) 0);
    }

    static {
        final LazyProviderHotel provider = new LazyProviderHotel();
        INSTANCE = provider;
        // The factory is not invoked here; LazyKt.lazy calls it once, on the first access.
        lazyValue$delegate = LazyKt.lazy(ConstantFortySeven.INSTANCE);
    }
}
