/*
 * Checks how TaskQueue handles a key on each drain. It calls the current state's fetchWithKey. A
 * state that moves on is left through fetch, and the next state is entered through fetchSuspend
 * and becomes processor. A state that throws stays current, and its error reaches the
 * ErrorReporter sink as a FailureState. The test states write every call to a shared log so the
 * order can be checked.
 */
package com.sysator.mi9.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sysator.mi9.appresources.Executor2;
import com.sysator.mi9.appresources.Source;
import com.sysator.mi9.bluetooth.ErrorReporter;
import com.sysator.mi9.bluetooth.TaskQueue;
import com.sysator.mi9.json.Fetcher;
import com.sysator.mi9.json.KeyMarker;
import com.sysator.mi9.l.scanner.ScanProcessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;

/** The state queue moves from state to state on keys, and a failing state reaches the error reporter (job 6). */
public class CoroutineQueueTest {
    /**
     * Shared log that every State writes and the test reads after each drain; a
     * CopyOnWriteArrayList, since writes may come from a coroutine thread.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();

    /** A state that logs its calls and, on a key, hands the queue its next state (or fails without one). */
    private final class State implements Fetcher {
        final String name;
        final Fetcher next;

        State(String name, Fetcher next) {
            this.name = name;
            this.next = next;
        }

        @Override
        public Object fetch() {
            log.add(name + ".leave");
            return Unit.INSTANCE;
        }

        @Override
        public Object fetchWithKey(Source context, KeyMarker key, Continuation<? super Unit> c) {
            log.add(name + ".key");
            // With no next state the key fails, which is how the second drain produces a report.
            if (next == null) throw new IllegalStateException(name);
            // load() gives the queue itself, through the supplier passed at construction, and
            // execute moves it to next, which adds the leave and enter entries after this key
            // entry.
            return ((Executor2<Fetcher>) context.load()).execute(next, c);
        }

        @Override
        public Object fetchSuspend(Source context, Continuation<? super Unit> c) {
            log.add(name + ".enter");
            return Unit.INSTANCE;
        }
    }

    private void drain(TaskQueue queue) throws InterruptedException {
        // Each drain passes a new anonymous KeyMarker; the states only log that a key came, not
        // which one.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> queue.drain(new KeyMarker() {}, c));
    }

    @Test
    public void keysMoveThroughStatesAndFailuresAreReported() throws Exception {
        LinkedBlockingQueue<FailureState> reports = new LinkedBlockingQueue<>();
        // The sink puts each FailureState in a blocking queue, so the test can wait for a report
        // that may arrive asynchronously.
        ErrorReporter.setHandlers(null, new ScanProcessor() {
            @Override
            public Object process(FailureState state, Continuation<? super Object> continuation) {
                reports.add(state);
                return null;
            }
        });
        State last = new State("last", null);
        State first = new State("first", last);
        // One-slot array so the supplier given to the constructor can return the queue being
        // built; it is read only later, when a state loads it.
        TaskQueue[] self = new TaskQueue[1];
        // With the unconfined dispatcher, work started in this scope begins on the calling thread,
        // so the first drain's log entries are in place when runBlocking returns.
        self[0] = new TaskQueue(() -> self[0], first, CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        TaskQueue queue = self[0];

        drain(queue);
        assertSame(last, queue.processor);
        assertEquals("[first.key, first.leave, last.enter]", log.toString());
        assertTrue(queue.pending.isEmpty());
        assertTrue(reports.isEmpty());

        // the last state fails on its key: the error goes to the reporter and the state stays
        drain(queue);
        // Waits up to 5 seconds because the report is delivered asynchronously; a timeout leaves
        // null and fails on the next line.
        FailureState report = reports.poll(5, TimeUnit.SECONDS);
        assertEquals("last", report.cause.getMessage());
        assertSame(last, queue.processor);
    }
}
