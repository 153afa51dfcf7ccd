/*
 * Starts an activation or a status check, and short-circuits both when the platform is below API
 * 17 or LocationTrackerService reports itself locked. On that path activate first reports
 * ADDRESS_CITY to the status listener, then returns a value built by ab.a around an
 * ActivationFailure, while checkStatus returns ADDRESS_CITY through ab.a. Otherwise each method
 * passes a coroutine object, ResolveCoroutine or ResourceCoroutine, to l.a together with bs.a. A
 * lazily created scope is exposed through getScope.
 */
package com.sysator.activation;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.sysator.location.EmptyAction;
import com.sysator.mi9.integration.state.mapping.service.LocationTrackerService;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.aq;
import kotlinx.coroutines.ab;
import kotlinx.coroutines.ay;
import kotlinx.coroutines.bs;
import kotlinx.coroutines.l;

public final class Activation {
    public static final Activation instance;
    private static final Lazy lazyScope;

    private Activation() {
    }

    public static final ay<ActivationResult> activate(Activity activity, ActivationSource source, List<? extends ActivationOption> options, StatusListener status) {
        Context applicationContext = activity.getApplicationContext();
        // A fresh holder with an EmptyAction is created on every call and passed on to
        // ResolveCoroutine.
        ActivationHolder holder = new ActivationHolder(new EmptyAction());
        if (!isUnsupported()) {
            return l.a((aq) bs.a, (Function2) new ResolveCoroutine(source, applicationContext, status, holder, options, false, null));
        }
        ActivationStatus status2 = ActivationStatus.ADDRESS_CITY;
        status.onStatus(status2);
        // The failure's message is the status name, so its text is the string form of
        // ADDRESS_CITY.
        return (ay) ab.a(new ActivationFailure(new Throwable(String.valueOf(status2))));
    }

    public static final ay<ActivationStatus> checkStatus(Context context) {
        if (!isUnsupported()) {
            return l.a((aq) bs.a, (Function2) new ResourceCoroutine(context, null));
        }
        return (ay) ab.a(ActivationStatus.ADDRESS_CITY);
    }

    static {
        Activation activation = new Activation();
        instance = activation;
        // The scope comes from DefaultDispatcherProvider.instance and is built on the first
        // getScope call only.
        lazyScope = LazyKt.lazy((Function0) DefaultDispatcherProvider.instance);
    }

    // Old platform versions and a locked tracker are not supported.
    private static boolean isUnsupported() {
        return Build.VERSION.SDK_INT < 17 || LocationTrackerService.INSTANCE.isLocked();
    }

    public static final kotlinx.coroutines.g.b_2 getScope() {
        return (kotlinx.coroutines.g.b_2) lazyScope.getValue();
    }
}
