/*
 * Base broadcast receiver that filters incoming broadcasts and forwards each accepted intent to
 * the subclass's handleIntent.
 */
package com.sysator.mi9.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysator.mi9.json.provider.DelayUtils;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

public abstract class BaseReceiver extends BroadcastReceiver {
    public static final Utilities Companion = new Utilities((byte) 0);
    private static final GlobalScope dispatcher = GlobalScope.INSTANCE;
    private Function0<CoroutineScope> callback;


    public static final GlobalScope getDispatcher() {
        return dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent is ignored, and when DelayUtils.isUnavailable() returns true the
        // broadcast is dropped as well, so handleIntent only receives non-null intents.
        if (context != null && intent != null) {
            if (DelayUtils.INSTANCE.isUnavailable()) {
                return;
            }

            handleIntent(intent);
        }

    }

    public abstract void handleIntent(Intent intent);

    public final Function0<CoroutineScope> getCallback() {
        return this.callback;
    }

    public BaseReceiver() {
        super();
        // callback starts as SharedInstanceProvider.INSTANCE and has no setter here, so subclasses
        // can only read it.
        this.callback = SharedInstanceProvider.INSTANCE;
    }
}
