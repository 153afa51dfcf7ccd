/*
 * Checks two Delay helpers. runWithResource returns the first value given to the formatter of the
 * Configurable that its block receives, and ignores later values. runWithTimeout returns null when
 * its block never answers within the limit.
 */
package com.sysator.mi9.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sysator.mi9.model2.Configurable;
import com.sysator.mi9.placeselection.lambdas.ListItemA;

import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

public class DelayTest {

    @Test
    public void runWithResourceReturnsWhatTheHolderDeliversAndNullOnTimeout() throws Exception {
        ListItemA item = new ListItemA(Collections.emptyList());
        Object delivered = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                Delay.INSTANCE.runWithResource(item, (o, c) -> {
                    ((Configurable) o).getFormatter().invoke("answer");
                    ((Configurable) o).getFormatter().invoke("later");
                    return Unit.INSTANCE;
                }, cont));
        assertEquals("answer", delivered);

        Object none = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                Delay.INSTANCE.runWithTimeout(50L, (callback, c) -> Unit.INSTANCE, cont));
        assertNull(none);
    }
}
