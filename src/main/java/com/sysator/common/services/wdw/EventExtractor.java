/*
 * Returns the first of each incoming pair cast to WdwEventType, so later steps receive only
 * event types.
 */
package com.sysator.common.services.wdw;

import kotlin.Pair;

final class EventExtractor<T> implements io.reactivex.functions.Function {
    public static final EventExtractor INSTANCE = new EventExtractor();

    @Override
    public final Object apply(Object obj) {
        return (WdwEventType) ((Pair) obj).getFirst();
    }
}
