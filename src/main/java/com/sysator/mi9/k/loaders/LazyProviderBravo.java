/*
 * Singleton ProviderBase holding a lazily built value from Constant3327050.instance.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderBravo extends ProviderBase {
    public static final LazyProviderBravo INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderBravo() {
        super((byte) 0);
    }

    static {
        final LazyProviderBravo provider = new LazyProviderBravo();
        INSTANCE = provider;
        // The factory runs only on the first access of the Lazy; later reads reuse the result.
        lazyValue$delegate = LazyKt.lazy(Constant3327050.Companion.getInstance());
    }
}
