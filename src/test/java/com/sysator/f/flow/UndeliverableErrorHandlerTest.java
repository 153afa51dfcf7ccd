/*
 * Feeds UndeliverableErrorHandler.INSTANCE one case of each kind. A wrapped IOException and a bare
 * InterruptedException pass without logging. Each listed bug or fatal type, wrapped in
 * UndeliverableException, is rethrown unwrapped. Any other wrapped exception is logged once under
 * RxErrorHandler.
 */
package com.sysator.f.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UndeliverableErrorHandlerTest {
    @Test
    @SuppressWarnings("unchecked")
    public void dropsIoRethrowsBugsAndFatalsLogsTheRest() {
        UndeliverableErrorHandler<Throwable> handler = UndeliverableErrorHandler.INSTANCE;
        handler.accept(new UndeliverableException(new IOException()));
        handler.accept(new InterruptedException());
        for (Throwable fatal : Arrays.asList(new NullPointerException(), new IllegalArgumentException(),
                new IllegalStateException(), new rx.exceptions.OnErrorNotImplementedException(new Exception()),
                new rx.exceptions.MissingBackpressureException(), new rx.exceptions.CompositeException(new Exception()),
                new io.reactivex.exceptions.OnErrorNotImplementedException(new Exception()),
                new io.reactivex.exceptions.MissingBackpressureException(),
                new io.reactivex.exceptions.CompositeException(new Exception()))) {
            try {
                handler.accept(new UndeliverableException(fatal));
                // If nothing is thrown, fail's AssertionError is caught below and then fails
                // assertSame, so the test still fails.
                fail("not rethrown: " + fatal);
            } catch (Throwable thrown) {
                assertSame(fatal, thrown);
            }
        }
        // No entry is logged yet, since the dropped and rethrown cases write nothing.
        assertEquals(0, ShadowLog.getLogsForTag("RxErrorHandler").size());
        handler.accept(new UndeliverableException(new Exception("other")));
        assertEquals(1, ShadowLog.getLogsForTag("RxErrorHandler").size());
    }
}
