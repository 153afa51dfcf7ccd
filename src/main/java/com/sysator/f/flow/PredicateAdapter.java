/*
 * test unboxes the Boolean the function returns. A null result throws NullPointerException, and a
 * non-Boolean result, which the unchecked cast lets through, throws ClassCastException.
 */
package com.sysator.f.flow;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

// Wraps a Kotlin function so it can be used as an RxJava 2 predicate
@SuppressWarnings({"unchecked"})
public final class PredicateAdapter implements Predicate {

    private final Function1<Object, Boolean> function;

    public PredicateAdapter(Function1 function) {
        this.function = (Function1<Object, Boolean>) function;
    }

    @Override
    public final boolean test(Object t) {
        return this.function.invoke(t);
    }
}
