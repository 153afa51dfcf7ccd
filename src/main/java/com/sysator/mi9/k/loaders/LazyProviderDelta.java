/*
 * Singleton ProviderBase holding a lazily built value from Constant737863.instance.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderDelta extends ProviderBase {
    public static final LazyProviderDelta INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderDelta() {
        super((byte) 0);
    }

    static {
        final LazyProviderDelta provider = new LazyProviderDelta();
        INSTANCE = provider;
        // The factory is not invoked here; LazyKt.lazy calls it once, on the first access.
        lazyValue$delegate = LazyKt.lazy(Constant737863.Companion.getInstance());
    }
}
