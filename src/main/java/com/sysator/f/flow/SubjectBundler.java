/*
 * Saves a b_2 into an Android Bundle as a serializable snapshot and builds a new b_2 from it on
 * restore, as an Evernote state Bundler. put stores the snapshot under the key. get reads it back
 * and replays the stored value, then an error or a completion.
 */
package com.sysator.f.flow;

import android.os.Bundle;

import com.evernote.android.state.Bundler;

import io.a.e.j.m;
import io.a.i.b_2;

import java.io.Serializable;

public final class SubjectBundler<E> implements Bundler<b_2<E>> {
    @Override
    public final void put(String str, b_2<E> subject, Bundle bundle) {
        bundle.putSerializable(str, new SubjectState<>(subject));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final b_2<E> get(String str, Bundle bundle) {
        Serializable serializable = bundle.getSerializable(str);
        // A missing key, or a value of another type, gives null instead of a ClassCastException,
        // and get then returns null.
        SubjectState<E> subjectState = serializable instanceof SubjectState ? (SubjectState<E>) serializable : null;

        if (subjectState != null) {
            b_2<E> t = b_2.r();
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

        public SubjectState(b_2<S> t) {
            this.hasValue = t.t();
            this.value = t.s();
            Object obj = t.i.get();
            this.error = m.c(obj) ? m.e(obj) : null;
            this.completed = m.b(t.i.get());
        }

        final Throwable error;
    }
}
