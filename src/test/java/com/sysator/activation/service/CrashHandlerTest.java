/*
 * Checks CrashHandler by sending its reports to a queue and the crashes it passes on to a list.
 * ErrorReporter gets a ScanProcessor that queues each FailureState, and the previous default
 * handler is replaced by a lambda that records the throwable before CrashHandler is installed over
 * it. crash calls the current default handler directly and then waits up to five seconds for the
 * report. isRetryable false marks a swallowed crash and true a crash passed on. After each test
 * the default handler captured at construction is put back.
 */
package com.sysator.activation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.DeadObjectException;

import com.sysator.mi9.bluetooth.ErrorReporter;
import com.sysator.mi9.l.scanner.ScanProcessor;
import com.sysator.mi9.queue.FailureState;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;

import org.junit.After;
import org.junit.Test;

/** The crash handler reports every crash and passes on only those it does not swallow (job 6). */
public class CrashHandlerTest {
    /**
     * Captured when the test instance is built, before the test swaps in its own handler.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    private final LinkedBlockingQueue<FailureState> reports = new LinkedBlockingQueue<>();
    private final List<Throwable> passedOn = new CopyOnWriteArrayList<>();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    private FailureState crash(Throwable error) throws InterruptedException {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        // poll returns null on timeout, so a missing report fails the caller with a
        // NullPointerException when it reads isRetryable.
        return reports.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void swallowsMatchingCrashesAndPassesTheRestOn() throws Exception {
        ErrorReporter.setHandlers(null, new ScanProcessor() {
            @Override
            public Object process(FailureState state, Continuation<? super Object> continuation) {
                reports.add(state);
                return null;
            }
        });
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        CrashHandler.Companion.installHandler(Collections.singleton("first-pattern"));
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // installing again changes the patterns instead of wrapping the handler twice
        CrashHandler.Companion.installHandler(Collections.singleton("quiet-crash"));
        assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());

        assertFalse(crash(new IllegalStateException("quiet-crash here")).isRetryable);
        // A DeadObjectException is swallowed even though no pattern names it.
        assertFalse(crash(new DeadObjectException()).isRetryable);
        // the replaced pattern no longer swallows, also not inside a cause
        assertTrue(crash(new RuntimeException(new Error("first-pattern"))).isRetryable);
        Throwable loud = new IllegalStateException("loud");
        assertTrue(crash(loud).isRetryable);
        // a blank pattern does not swallow everything
        CrashHandler.Companion.installHandler(Collections.singleton(" "));
        assertTrue(crash(new IllegalStateException("quiet-crash")).isRetryable);
        // The short sleep leaves time for any pass-on that happens off this thread. Three crashes
        // were not swallowed: the cause matching the replaced pattern, loud, and the crash under
        // the blank pattern.
        Thread.sleep(100);
        assertEquals(3, passedOn.size());
        assertTrue(passedOn.contains(loud));
    }
}
