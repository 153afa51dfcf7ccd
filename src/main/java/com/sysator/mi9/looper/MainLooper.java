/*
 * Provides a Looper that LooperFactory creates once, on first request, through a Kotlin lazy;
 * later calls return that same instance.
 */
package com.sysator.mi9.looper;

import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MainLooper
{

    public static final Looper getMainLooper()
    {
        Looper looper = (Looper)lazyLooper.getValue();
        return looper;
    }


    private static final Lazy lazyLooper = LazyKt.lazy(LooperFactory.INSTANCE);
}
