/*
 * Checks the small stream helpers of RxUtils, one per line, and the error fallbacks. The fallbacks
 * log under the RxUtils tag and then either switch to a fallback stream or, when asked, rethrow
 * the error inside a CompositeException. That CompositeException also holds a Captured exception
 * wrapper.
 */
package com.sysator.f.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.common.base.util.Optional;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.exceptions.CompositeException;

import java.io.IOException;
import java.util.Arrays;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {
    @Test
    public void streamHelpers() {
        // false values are dropped, so three inputs give two Units.
        RxUtils.trueToUnit(Flowable.just(true, false, true)).test().assertValues(Unit.INSTANCE, Unit.INSTANCE);
        RxUtils.unwrapOptional(Flowable.just(Optional.of(1), Optional.<Integer>empty(), Optional.of(3))).test().assertResult(1, 3);
        RxUtils.toOptionalSingle(Maybe.<Integer>empty()).test().assertResult(Optional.<Integer>empty());
        // An error is turned into an empty Optional, just as an empty Maybe is.
        RxUtils.toOptionalSingle(Maybe.<Integer>error(new IOException())).test().assertResult(Optional.<Integer>empty());
        // The result is the single pair (2, a): the second value of the first stream is paired
        // with the only value of the second.
        RxUtils.zipPair(Flowable.just(1, 2), Flowable.just("a")).test().assertResult(new Pair<>(2, "a"));
        RxUtils.flattenIterable(Single.just(Arrays.asList(1, 2, 3))).test().assertResult(1, 2, 3);
        // 1 and 3 map to null and are skipped, while 2 and 4 give 20 and 40.
        RxUtils.flatMapNullable(Flowable.just(1, 2, 3, 4), v -> v % 2 == 0 ? v * 10 : null).test().assertResult(20, 40);
        // The value emitted before the error is kept, and the stream then completes.
        RxUtils.onErrorEmpty(Flowable.just(1).concatWith(Flowable.error(new IOException()))).test().assertResult(1);
        assertEquals(Arrays.asList(Optional.of("x"), Optional.empty()),
                RxUtils.fromOptionalRx(RxUtils.toOptionalRx(rx.Observable.just("x", null)))
                        .map(Optional::ofNullable).toList().toBlocking().single());
    }

    @Test
    public void errorFallbacksLogAndFallBackOrRethrowWithTheCallSite() {
        Flowable<Integer> failing = Flowable.error(new IOException("boom"));
        // The failure is logged under RxUtils with its class and message, and the fallback's 7 is
        // emitted.
        RxUtils.logErrorFallback(failing, "tag", Flowable.just(7), false).test().assertResult(7);
        assertTrue(ShadowLog.getLogsForTag("RxUtils").get(0).msg.contains("IOException: boom"));
        RxUtils.completableErrorFallback(Completable.error(new IOException()), null, Completable.complete()).test().assertComplete();
        // RxJava reports the thrown wrapper beside the original error.
        Throwable rethrown = ((CompositeException) RxUtils.logErrorFallback(failing, null, Flowable.just(7), true)
                .test().errors().get(0)).getExceptions().get(1);
        assertEquals("Captured exception", rethrown.getMessage());
        assertEquals("Chain stacktrace", rethrown.getSuppressed()[0].getMessage());
    }
}
