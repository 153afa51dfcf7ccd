/*
 * Singleton ProviderBase holding a lazily built value from ConstantTwoEightyOne.INSTANCE.
 */
package com.sysator.mi9.k.loaders;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProviderKilo extends ProviderBase {
    public static final LazyProviderKilo INSTANCE;
    private static final Lazy lazyValue$delegate;

    private LazyProviderKilo() {
        super((byte) 0);
    }

    static {
        final LazyProviderKilo provider = new LazyProviderKilo();
        INSTANCE = provider;
        // LazyKt.lazy postpones the factory until the value is first read, then caches it.
        lazyValue$delegate = LazyKt.lazy(ConstantTwoEightyOne.INSTANCE);
    }
}
