/*
 * Saves a BehaviorProcessor into an Android Bundle as a serializable snapshot and builds a new
 * one from it on restore, as an Evernote state Bundler. put stores the snapshot under the key. get
 * reads it back and replays the stored value, then an error or a completion.
 */
package com.sysator.f.flow;

import android.os.Bundle;

import com.evernote.android.state.Bundler;

import io.reactivex.processors.BehaviorProcessor;

import java.io.Serializable;

public final class SubjectBundler<E> implements Bundler<BehaviorProcessor<E>> {
    @Override
    public final void put(String str, BehaviorProcessor<E> subject, Bundle bundle) {
        bundle.putSerializable(str, new SubjectState<>(subject));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final BehaviorProcessor<E> get(String str, Bundle bundle) {
        Serializable serializable = bundle.getSerializable(str);
        // A missing key, or a value of another type, gives null instead of a ClassCastException,
        // and get then returns null.
        SubjectState<E> subjectState = serializable instanceof SubjectState ? (SubjectState<E>) serializable : null;

        if (subjectState != null) {
            BehaviorProcessor<E> t = BehaviorProcessor.create();
            if (subjectState.hasValue) {
                t.onNext(subjectState.value);
            }
            // An error takes precedence over completion, so at most one terminal signal is
            // replayed.
            if (subjectState.error != null) {
                t.onError(subjectState.error);
            } else if (subjectState.completed) {
                t.onComplete();
            }
            return t;
        } else {
            return null;
        }
    }

    static final class SubjectState<S> implements Serializable {
        final boolean hasValue;
        final S value;

        final boolean completed;

        public SubjectState(BehaviorProcessor<S> t) {
            this.hasValue = t.hasValue();
            this.value = t.getValue();
            this.error = t.getThrowable();
            this.completed = t.hasComplete();
        }

        final Throwable error;
    }
}
