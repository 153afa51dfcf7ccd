/*
 * Supplies wall-clock and since-boot time. It also turns each system time-tick broadcast, which
 * arrives once a minute, into a Unit passed to tickSubject.
 */
package com.sysator.common.services.formatting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.sysator.util.BroadcastObservables;

import kotlin.Unit;

public final class SystemClockProvider implements Clock {

    final io.reactivex.processors.PublishProcessor<Unit> tickSubject = io.reactivex.processors.PublishProcessor.create();

    public SystemClockProvider(Context context) {
        BroadcastObservables
                .fromBroadcast(context, new IntentFilter(Intent.ACTION_TIME_TICK), io.reactivex.BackpressureStrategy.LATEST)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The broadcast payload is ignored; only the fact that a tick arrived is
                        // passed on.
                        tickSubject.onNext(Unit.INSTANCE);
                    }
                });
    }

    @Override
    public final long elapsedRealtime() {
        // Counts from boot and includes deep sleep, so user clock changes do not affect it, unlike
        // currentTimeMillis.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
