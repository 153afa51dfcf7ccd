/*
 * Singleton ProviderBase holding a lazily built value from Constant325.instance.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderAlpha extends ProviderBase {
    public static final LazyProviderAlpha INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderAlpha() {
        super((byte) 0);
    }

    static {
        final LazyProviderAlpha provider = new LazyProviderAlpha();
        INSTANCE = provider;
        // LazyKt.lazy defers the factory until the first access and then caches the result.
        lazyValue$delegate = LazyKt.lazy(Constant325.Companion.getInstance());
    }
}
