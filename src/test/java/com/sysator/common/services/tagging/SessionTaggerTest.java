/*
 * Checks that SessionTagger forwards calls to each BaseTracker it is given, collapses repeated
 * session calls, and times sessions and pauses from the system clock; and that log lines from
 * debug up and error throwables reach crash reporting. Recorder trackers log what they hear so
 * their call order can be compared, while the Firebase and Crashlytics trackers are checked
 * through their library state.
 */
package com.sysator.common.services.tagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SessionTaggerTest {

    /**
     * Writes each callback it receives into heard, for comparing with the expected sequence.
     */
    private static final class Recorder extends BaseTracker {
        final List<String> heard = new ArrayList<>();

        @Override
        public void initialize() {
            heard.add("initialize");
        }

        @Override
        public void tagSessionDuration(long val) {
            heard.add("session " + val);
        }

        @Override
        public void tagPauseDuration(long val) {
            heard.add("pause " + val);
        }

        @Override
        public void onSessionConfirmed() {
            heard.add("confirmed");
        }

        @Override
        public void trackScreen(String screen) {
            heard.add("screen " + screen);
        }
    }

    @Test
    public void callsReachEveryReceiverAndSessionsAndPausesAreTimed() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        String userId = "0123456789-0123456789-0123456789-0123456789";
        // Recorders at both ends of the list show that calls get past the library trackers to
        // every receiver.
        SessionTagger tagger = new SessionTagger(context,
                Arrays.asList(first, new FirebaseTracker(userId), new CrashlyticsTracker(), second));
        tagger.init(context);

        // Three confirms in this run, but the recorders expect only one.
        tagger.onSessionConfirmed();
        tagger.onSessionStarted(null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        tagger.onSessionConfirmed();
        tagger.onSessionConfirmed();
        // Ending twice gives one session of 60000 ms, the clock advance since onSessionStarted.
        tagger.onSessionEnded();
        tagger.onSessionEnded();
        tagger.flush2();
        ShadowSystemClock.advanceBy(Duration.ofMillis(7500));
        // The first reset reports the 7500 ms since ending and flushing; the second reports
        // nothing.
        tagger.reset();
        tagger.reset();
        tagger.trackScreen("Map");
        // These two reach no recorder; they show up only in the Firebase and Crashlytics state
        // checked below.
        tagger.setCustomKey("screen", "Map");
        tagger.setAdSegmentId("segment-7");

        List<String> expected = Arrays.asList("initialize", "confirmed", "session 60000", "pause 7500", "screen Map");
        assertEquals(expected, first.heard);
        assertEquals(expected, second.heard);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // The analytics user id is the last 36 characters of the given id.
        assertEquals(userId.substring(userId.length() - 36), analytics.getUserId());
        assertEquals("segment-7", analytics.getUserProperty("ad_segment_id"));
        assertEquals("Map", FirebaseCrashlytics.getInstance().getCustomKeys().get("screen"));
    }

    @Test
    public void crashReportsTakeSharedLogLinesFromDebugUpAndRecordErrorThrowables() throws Exception {
        new CrashlyticsTracker().init(RuntimeEnvironment.getApplication());
        LoggerFactory.Builder builder = LoggerFactory.create("Route");
        // With localOnly off, this logger's lines are expected in the crash log.
        builder.localOnly = false;
        Logger logger = builder.build();
        IllegalStateException failure = new IllegalStateException("no route");
        // Verbose is below debug, so this line must not reach the crash log.
        logger.verbose("hidden");
        logger.info("ready");
        logger.error(failure, "failed");
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Lines may reach the crash log asynchronously, so this polls up to 200 times, 10 ms
        // apart.
        for (int i = 0; i < 200 && !crashlytics.getLog().contains("Route failed"); i++) {
            Thread.sleep(10);
        }
        assertTrue(crashlytics.getLog().contains("Route ready"));
        assertTrue(crashlytics.getLog().contains("Route failed"));
        assertFalse(crashlytics.getLog().contains("Route hidden"));
        assertTrue(crashlytics.getRecordedExceptions().contains(failure));
    }
}
