/*
 * Checks that ErrorReporter gives each report to the sink installed with setHandlers, as a
 * FailureState carrying the cause. With a filter installed, the error is still sent, flagged
 * terminal and rethrown. Reports finish asynchronously, so the method either awaits the returned
 * Deferred or polls the shared event list.
 */
package com.sysator.mi9.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sysator.mi9.activation.AlwaysTrueFilter;
import com.sysator.mi9.queue.FailureState;
import com.sysator.mi9.wifi.account.ScanProcessorImpl;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import org.junit.After;
import org.junit.Test;

public class ErrorReporterTest {
    /**
     * A CopyOnWriteArrayList because the sink may append from a coroutine thread while the test
     * thread reads the size.
     */
    private final List<FailureState> events = new CopyOnWriteArrayList<>();

    @After
    public void restore() {
        // Puts back a sink with no filter, so handlers installed here do not stay in the static
        // reporter for later tests.
        ErrorReporter.setHandlers(null, new ScanProcessorImpl());
    }

    private void await(Deferred<?> deferred) throws InterruptedException {
        // Blocks the test thread until the report's coroutine finishes, so its event is in the
        // list before the count is checked.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> deferred.await(c));
    }

    @Test
    public void reportsReachTheInstalledSink() throws Exception {
        ErrorReporter.setHandlers(null, (event, cont) -> { events.add(event); return Unit.INSTANCE; });
        IllegalStateException error = new IllegalStateException("scan");
        await(ErrorReporter.report(error));
        await(ErrorReporter.reportSilently(new RuntimeException()));
        assertEquals(2, events.size());
        assertSame(error, events.get(0).cause);
        assertFalse(events.get(0).isRetryable);

        // An error the filter calls ignorable is still sent, flagged, and then rethrown.
        ErrorReporter.setHandlers(new AlwaysTrueFilter(), (event, cont) -> { events.add(event); return Unit.INSTANCE; });
        try {
            ErrorReporter.report(error);
            fail();
        } catch (IllegalStateException expected) {
            assertSame(error, expected);
        }
        // The rethrowing report gives nothing to await, so this polls every 10 ms, at most 200
        // times (about 2 seconds), for the third event.
        for (int i = 0; i < 200 && events.size() < 3; i++) Thread.sleep(10);
        assertEquals(3, events.size());
        assertEquals(true, events.get(2).isTerminal);
    }
}
