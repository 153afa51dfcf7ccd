/*
 * Checks that ItemSyncer splits commands between its two CommandHandlers. An IndexedAction goes to
 * the second handler, and the timed, delayed and list actions go to the first in the order they
 * arrive. Its fetch reaches both handlers. A Recorder stands in for each handler, and each Kotlin
 * suspend call is driven from Java through runBlocking.
 */
package com.sysator.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.mi9.keys.LocationSample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

/** ItemSyncer (issue 6, foundation G9): commands routed to the store or the query handler. */
public class ItemSyncerTest {
    /** Stands for a database-backed CommandHandler: keeps what it is given. */
    static final class Recorder implements CommandHandler {
        /**
         * Holds the actions in the order handle received them; the assertions compare whole lists,
         * so both order and count matter.
         */
        final List<CommandBase> got = new ArrayList<>();
        boolean closed;
        @Override public Object handle(CommandBase action, kotlin.coroutines.Continuation c) { got.add(action); return Unit.INSTANCE; }
        /**
         * Marks the recorder closed and answers true, so the final assertions can see that the
         * syncer's fetch reached this handler and what it returned.
         */
        @Override public Object fetch(kotlin.coroutines.Continuation c) { closed = true; return true; }
    }

    @Test
    public void queriesGoToTheHandlerAndTheOtherCommandsToTheStore() throws Exception {
        Recorder store = new Recorder(), handler = new Recorder();
        ItemSyncer syncer = new ItemSyncer(store, handler);
        IndexedAction query = new IndexedAction(LocationSample.Companion, 69);
        TimedAction lookup = new TimedAction(LocationSample.Companion, 1L);
        DelayedAction delayed = new DelayedAction(LocationSample.Companion, 2L);
        ListAction list = new ListAction(LocationSample.Companion, Collections.emptyList());
        for (CommandBase action : Arrays.asList(query, lookup, delayed, list)) {
            // Each action runs in its own blocking coroutine, so one handle call ends before the
            // next starts and the recorded order follows the list order.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> syncer.handle(action, c));
        }
        assertEquals(Collections.singletonList(query), handler.got);
        assertEquals(Arrays.asList(lookup, delayed, list), store.got);
        assertEquals(true, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> syncer.fetch(c)));
        assertTrue(store.closed && handler.closed);
    }
}
