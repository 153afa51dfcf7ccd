/*
 * Saves an RxJava 1 BehaviorSubject into a Bundle as a serializable snapshot and builds a new
 * subject from it on restore. The snapshot records whether a value exists, the value itself, and
 * any error or completion. get replays these in that order.
 */
package com.sysator.f.flow;

import android.os.Bundle;

import com.evernote.android.state.Bundler;

import java.io.Serializable;

/**
 * Bundler implementation that saves the state of RxJava 1 BehaviorSubjects.
 */
@Deprecated
public final class BehaviorSubjectBundler<E> implements Bundler<rx.subjects.BehaviorSubject<E>> {
    @Override
    @SuppressWarnings("unchecked")
    public final void put(String key, rx.subjects.BehaviorSubject<E> subject, Bundle bundle) {
        BehaviorSubjectState<E> state = new BehaviorSubjectState<>(subject);
        bundle.putSerializable(key, state);
    }

    @Override
    public final rx.subjects.BehaviorSubject<E> get(String key, Bundle bundle) {
        // The cast assumes the key holds a BehaviorSubjectState or nothing; any other stored type
        // throws ClassCastException.
        @SuppressWarnings("unchecked")
        BehaviorSubjectState<E> state = (BehaviorSubjectState<E>) bundle.getSerializable(key);
        if (state == null) {
            return null;
        }

        rx.subjects.BehaviorSubject<E> subject = rx.subjects.BehaviorSubject.create();
        if (state.hasValue) {
            subject.onNext(state.value);
        }
        // A stored error wins over completion, so the rebuilt subject gets at most one terminal
        // signal.
        if (state.error != null) {
            subject.onError(state.error);
        } else if (state.completed) {
            subject.onCompleted();
        }
        return subject;
    }

    static final class BehaviorSubjectState<S> implements Serializable {
        private final boolean hasValue;

        /**
         * value and error go through Java serialization with the snapshot, so they must themselves
         * be serializable when the bundle is written.
         */
        private final S value;
        private final Throwable error;
        private final boolean completed;

        @SuppressWarnings("unchecked")
        private BehaviorSubjectState(rx.subjects.BehaviorSubject<S> subject) {
            this.hasValue = subject.hasValue();
            this.value = subject.getValue();
            this.error = subject.getThrowable();
            this.completed = subject.hasCompleted();
        }
    }
}
