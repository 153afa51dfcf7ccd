/*
 * Static helpers that wrap values into Outcome: Failure with a fresh Throwable when a key is null
 * or a check fails, and OutcomeSuccess otherwise.
 */
package com.sysator.mi9.model;

import com.sysator.mi9.keys.Key2;

import java.util.List;

public final class OutcomeFactory {

    public static final Outcome ofNullable(Key2 key) {
        return (key == null) ? (Outcome) new Failure(new Throwable()) : (Outcome) new OutcomeSuccess(key);
    }

    public static final OutcomeSuccess ofValue(int value) {
        return new OutcomeSuccess(value);
    }

    public static final OutcomeSuccess ofList(List list) {
        return new OutcomeSuccess(list);
    }

    public static final Outcome ofChecked(int value, kotlin.jvm.functions.Function1 check) {
        // check must return a Boolean, because another type throws ClassCastException and null
        // throws NullPointerException; on success the result carries Boolean.TRUE, not the value.
        return ((Boolean) check.invoke(Integer.valueOf(value))).booleanValue() ? (Outcome) new OutcomeSuccess(Boolean.TRUE) : (Outcome) new Failure(new Throwable());
    }
}
