/*
 * Returns the a field of each incoming value cast to WdwEventType, so later steps receive only
 * event types.
 */
package com.sysator.common.services.wdw;

import kotlin.m;

final class EventExtractor<T> implements io.a.d.h {
    public static final EventExtractor INSTANCE = new EventExtractor();

    @Override
    public final Object apply(Object obj) {
        return (WdwEventType) ((m) obj).a;
    }
}
