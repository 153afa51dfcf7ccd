/*
 * Reports a finished fetch task to an emitter. When the task succeeded it emits Unit and then
 * completes; otherwise it passes the task's exception to onError, substituting a generic Exception when that is
 * null.
 */
package com.sysator.common.services.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.FlowableEmitter;

import kotlin.Unit;

final class FetchCompleteListener<TResult> implements OnCompleteListener<Void> {
    final FlowableEmitter emitter;

    FetchCompleteListener(FlowableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            emitter.onNext(Unit.INSTANCE);
            emitter.onComplete();
        } else {
            FlowableEmitter target = emitter;
            Exception it = task.getException();
            if (it == null) {
                it = new Exception("Can't fetch Firebase RemoteConfig!!!");
            }
            target.onError(it);
        }
    }
}
